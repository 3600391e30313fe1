/*
 * Handles two kinds of broadcast chosen by constructor: kind 0 maps a charging status extra to a
 * name and answers a callback, and kind 1 starts one sync when connectivity is present and then
 * unregisters itself. The untyped source and target fields hold the mapper and callback for kind
 * 0, and the sync registration and the registering context for kind 1, so each cast in onReceive
 * depends on kind.
 */
package app.messaging.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.channel.ChargingStatusCallback
import app.core.SyncRegistration
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Receiver of two kinds: 0 reports the charging status to a callback,
 * 1 starts a background sync once connectivity changes.
 */
class ConnectivityReceiver : BroadcastReceiver {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var source: Any? = null

    constructor() : super() {
        this.kind = 1
        this.target = null
        this.source = null
    }

    constructor(mapper: ChargingStatusMapper?, callback: ChargingStatusCallback?) : super() {
        this.kind = 0
        this.source = mapper
        this.target = callback
    }

    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val task = source as SyncRegistration?
        if (task != null) {
            val app = (task.messaging as FirebaseMessaging).b
            // Keeps the object the receiver is registered on in target, so onReceive can later
            // unregister from that same object.
            target = app
            app.registerReceiver(this, intentFilter)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // An absent extra arrives as -1 and is passed to the mapper like any other value;
                // only a null name is reported as an error.
                val intExtra = intent.getIntExtra("status", -1)
                val status = (source as ChargingStatusMapper).statusName(intExtra)
                val callback = target as ChargingStatusCallback
                if (status != null) {
                    callback.success(status)
                } else {
                    callback.error("UNAVAILABLE", "Charging status unavailable", null)
                }
            }
            else -> {
                val task = source as SyncRegistration?
                if (task != null && task.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    FirebaseMessaging.b(task, 0L)
                    (target as Context?)?.unregisterReceiver(this)
                    // Clearing source makes any delivery that arrives before unregistering takes
                    // effect skip the sync, so it starts only once.
                    source = null
                }
            }
        }
    }
}
