package M3

import android.content.Context
import android.content.Intent

/** Hands messaging intents to the app's own receivers. */
class k(private val context: Context) {
    fun b(intent: Intent): Boolean {
        context.sendBroadcast(intent.setPackage(context.packageName))
        return true
    }
}
