/*
 * Checks flows built by MultiPurposeHandler: one from a suspend block that emits through
 * StreamCollector, and one built with 7 that forwards another flow. They must follow the rule that
 * values are emitted only from the collecting coroutine's context.
 */
package app.bridge

import flow.StreamCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamSourcesTest {
    @Test
    fun builderAndForwardingStreamsCollect() = runBlocking {
        val block: suspend StreamCollector.() -> Unit = { emit(1); emit("two") }
        val source = MultiPurposeHandler(block)
        assertEquals(listOf(1, "two"), source.toList())
        // The forwarding flow yields the source's items unchanged and in order.
        assertEquals(listOf(1, "two"), MultiPurposeHandler(7, source).toList())
    }

    @Test
    fun emissionFromAnotherContextBreaksTheFlowInvariant() {
        // Emitting inside withContext on another dispatcher breaks the flow context rule, so
        // collection fails with an IllegalStateException.
        val block: suspend StreamCollector.() -> Unit = { withContext(Dispatchers.Default) { emit(1) } }
        val error = assertThrows(IllegalStateException::class.java) {
            runBlocking { MultiPurposeHandler(block).toList() }
        }
        assertTrue(error.message!!.startsWith("Flow invariant is violated"))
    }

    @Test
    fun emissionFromScopeCoroutineIsAccepted() = runBlocking {
        // coroutineScope keeps the same context, so emitting inside it is allowed.
        val block: suspend StreamCollector.() -> Unit = { coroutineScope { emit(1) } }
        assertEquals(listOf(1), MultiPurposeHandler(block).toList())
    }
}
