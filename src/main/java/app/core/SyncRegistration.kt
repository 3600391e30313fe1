/*
 * isConnected reads the active network through the messaging object's context, while run only
 * counts calls in syncs.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import com.google.firebase.messaging.FirebaseMessaging

/** The messaging background sync: run syncs once connectivity is back. */
class SyncRegistration(val messaging: Any?) : Runnable {
    @Volatile
    var syncs = 0

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        // messaging must be a FirebaseMessaging; a missing service or network reads as false.
        val manager = (messaging as FirebaseMessaging).b.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    override fun run() {
        syncs++
    }
}
