/*
 * Turns network status callbacks into Boolean values on a channel. Ordinal 0 sends false and
 * ordinals 1 to 3 send true, each logged first.
 */
package app.network

import app.navigation2.NavUtils
import com.mapbox.common.NetworkStatus
import com.mapbox.common.ReachabilityChanged
import kotlinx.coroutines.channels.Channel

class ReachabilityListener(
        private val connectivityState: Channel<Boolean>) : ReachabilityChanged {
    /**
     * Called when the network status changes
     */
    override fun run(status: NetworkStatus) {
        // Any ordinal outside 0 to 3 is ignored, with no log and no send.
        when (status.ordinal) {
            0 -> {
                NavUtils.logDebug("NetworkStatus=${status}", "ConnectivityHandler")
                // trySend never suspends. If the channel cannot take the value, it is dropped.
                connectivityState.trySend(false)
            }
            1, 2, 3 -> {
                NavUtils.logDebug("NetworkStatus=${status}", "ConnectivityHandler")
                connectivityState.trySend(true)
            }
        }
    }
}
