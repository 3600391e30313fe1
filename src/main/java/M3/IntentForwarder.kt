package M3

import android.content.Context
import android.content.Intent

/** Hands messaging intents to the app's own receivers. */
class IntentForwarder(private val context: Context) {
    fun b(intent: Intent): Boolean {
        context.sendBroadcast(intent.setPackage(context.packageName))
        return true
    }
}
