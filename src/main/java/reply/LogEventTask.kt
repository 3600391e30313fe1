package reply

import android.os.Bundle
import app.core.TileCallbackHolder
import app.navigation.handler.MultiHandler

/** Logs an app's event on the scheduler's thread, into the host's event log. */
class LogEventTask(
    private val handler: MultiHandler,
    private val appId: String?,
    private val eventName: String?,
    private val params: Bundle?
) : Runnable {
    override fun run() {
        val host = (handler.value as TileCallbackHolder).host ?: return
        host.eventLogger.logEvent(System.currentTimeMillis(), params ?: Bundle(), appId ?: "", eventName ?: "")
    }
}
