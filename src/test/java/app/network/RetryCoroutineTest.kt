/*
 * retryCoroutine reads the channel and passes each element to the handler until the handler
 * throws. It then runs the end callback once and clears the shared running flag.
 */
package app.network

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class RetryCoroutineTest {
    @Test
    fun receiveLoopHandsOnElementsAndStopsOnError() = runBlocking {
        val channel = Channel<Any?>(Channel.UNLIMITED)
        // "stop" makes the handler throw, so "c" is never handled even though it is already
        // queued.
        listOf("a", "b", "stop", "c").forEach { channel.trySend(it) }
        // The BooleanRef is the running flag shared with retryCoroutine, which sets it to false
        // when the loop ends.
        val running = Ref.BooleanRef().apply { element = true }
        val handled = mutableListOf<Any?>()
        var ended = 0
        retryCoroutine(this, running, {
            if (it == "stop") throw IllegalArgumentException("bad element")
            handled.add(it)
        }, channel) { ended++ }
        assertEquals(listOf("a", "b"), handled)
        assertEquals(1, ended)
        assertFalse(running.element)
    }
}
