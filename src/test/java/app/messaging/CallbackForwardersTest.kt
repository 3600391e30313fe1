/*
 * Exercises DispatchHolder in several forwarding roles, chosen by its constructor arguments. It
 * logs result codes and sets them on a ProfileInstallReceiver. It passes a tile response to a
 * TileCallbackHolder. It logs why an upload was cancelled. It drops repeated values from a flow.
 * Log output is read back through Robolectric's ShadowLog and flattened to "type message
 * throwableMessage" strings, so each test can compare the exact sequence.
 */
package app.messaging

import android.content.BroadcastReceiver
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import app.core.TileCallbackHolder
import flowkit.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CallbackForwardersTest {
    /**
     * A log entry without a throwable ends in the word null, as in "3 cancel upload due to offline
     * null".
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { "${it.type} ${it.msg} ${it.throwable?.message}" }

    @Test
    fun profileInstallerResultIsLoggedAndSetOnTheReceiver() {
        val receiver = ProfileInstallReceiver()
        // Gives the receiver a pending result so that its result code can be set by the forwarder.
        receiver.pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0)
        val diagnostics = DispatchHolder(0, receiver)
        // Code 1 is logged at DEBUG under its name. Code 7 is logged at ERROR with the exception's
        // message. The unknown code 99 is logged with an empty name. The receiver ends with the
        // last code set, 99.
        diagnostics.onResultReceived(1, null)
        diagnostics.onResultReceived(7, IOException("disk full"))
        diagnostics.onResultReceived(99, null)
        assertEquals(99, receiver.resultCode)
        assertEquals(
            listOf("${Log.DEBUG} RESULT_INSTALL_SUCCESS null", "${Log.ERROR} RESULT_IO_EXCEPTION disk full", "${Log.DEBUG}  null"),
            logs("ProfileInstaller")
        )
    }

    @Test
    fun tileResponseReachesItsHolder() {
        val seen = ArrayList<Any?>()
        val body = byteArrayOf(1, 2)
        DispatchHolder(0, TileCallbackHolder { url, status, error, bytes, headers -> seen.addAll(listOf(url, status, error, bytes, headers)) })
            .onResponse("https://tiles/1", 204, null, body, mapOf("a" to "b"))
        assertEquals(listOf("https://tiles/1", 204, null, body, mapOf("a" to "b")), seen)
    }

    @Test
    fun uploadCancelLogsItsCause() {
        // Both calls log at INFO whatever the boolean is, and the cause's message, or null without
        // one, follows "due to".
        DispatchHolder(0, IOException("offline")).run(false)
        DispatchHolder(0, null).run(true)
        assertEquals(
            listOf("${Log.INFO} cancel upload due to offline null", "${Log.INFO} cancel upload due to null null"),
            logs("MapboxCopilot")
        )
    }

    @Test
    fun flowWrapperPassesOnlyChangedValues() {
        val source = object : StateSource {
            // Runs of equal values, nulls included, should collapse to one each, so
            // 1,1,2,2,null,null,1 comes out as 1, 2, null, 1.
            override suspend fun collect(collector: FlowSink) = listOf(1, 1, 2, 2, null, null, 1).forEach { collector.emit(it) }
        }
        val seen = ArrayList<Any?>()
        runBlocking {
            DispatchHolder(source).collect(object : FlowSink {
                override suspend fun emit(value: Any?) { seen += value }
            })
        }
        assertEquals(listOf(1, 2, null, 1), seen)
    }
}
