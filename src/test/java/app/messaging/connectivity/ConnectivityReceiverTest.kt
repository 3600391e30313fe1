/*
 * Tests ConnectivityReceiver in two roles. Given a mapper and a callback, it turns a battery
 * status extra into a charging string, or into an UNAVAILABLE error when the extra is absent.
 * Registered for connectivity changes with a SyncRegistration source, it starts one sync however
 * many broadcasts arrive, then unregisters itself.
 */
package app.messaging.connectivity

import android.content.Intent
import android.os.BatteryManager
import app.channel.ChargingStatusCallback
import app.core.SyncRegistration
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectivityReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun chargingStatusIsReportedOrUnavailable() {
        val heard = ArrayList<String>()
        val callback = object : ChargingStatusCallback {
            override fun success(value: String) { heard.add(value) }
            override fun error(code: String, message: String, details: Any?) { heard.add("$code: $message") }
        }
        val receiver = ConnectivityReceiver(ChargingStatusMapper(), callback)
        receiver.onReceive(context, Intent().putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING))
        // An intent with no status extra reports the error instead of a value.
        receiver.onReceive(context, Intent())
        assertEquals(listOf("charging", "UNAVAILABLE: Charging status unavailable"), heard)
    }

    @Test
    fun connectivityStartsOneSyncThenUnregisters() {
        val sync = SyncRegistration(FirebaseMessaging(context, FirebaseMessaging.App("[DEFAULT]")))
        val receiver = ConnectivityReceiver()
        receiver.source = sync
        receiver.registerConnectivityReceiver()
        assertTrue(shadowOf(context).hasReceiverForIntent(Intent("android.net.conn.CONNECTIVITY_CHANGE")))

        // Two broadcasts in a row are sent to show that only one sync starts.
        receiver.onReceive(context, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        receiver.onReceive(context, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // The sync runs off the test thread, so the count is polled for up to five seconds.
        val deadline = System.currentTimeMillis() + 5000
        while (sync.syncs == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(1, sync.syncs)
        // The receiver is removed after the sync starts, so no later connectivity change reaches
        // it.
        assertFalse(shadowOf(context).hasReceiverForIntent(Intent("android.net.conn.CONNECTIVITY_CHANGE")))
    }
}
