/*
 * The test checks that ReachabilityListener.run sends one boolean per NetworkStatus into its
 * channel: false for the first status and true for the other three.
 */
package app.network

import com.mapbox.common.NetworkStatus
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReachabilityListenerTest {
    @Test
    fun sendsReachabilityAsTrueOrFalse() {
        // An unlimited channel lets all four sends finish with no receiver waiting, and tryReceive
        // then reads them in order.
        val channel = Channel<Boolean>(Channel.UNLIMITED)
        val listener = ReachabilityListener(channel)
        NetworkStatus.values().forEach { listener.run(it) }
        assertEquals(listOf(false, true, true, true), List(4) { channel.tryReceive().getOrThrow() })
    }
}
