/*
 * Invoking FlowCollector collects its flow and hands each value to a FlowTarget in order. A
 * failure in the flow propagates after the values emitted before it were delivered.
 * ResultExtractor gives the value inside a ResponseHolder's response, or null when it holds none.
 */
package pipeline

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routetasks.FlowTarget
import store.ResponseHolder

@RunWith(RobolectricTestRunner::class)
class PipelineTest {
    @Test
    fun collectorHandsEveryValueToTheTargetAndPassesFailuresOn() = runBlocking {
        val got = mutableListOf<Any?>()
        FlowCollector(flowOf(1, 2, 3), FlowTarget { got.add(it) })()
        assertEquals(listOf(1, 2, 3), got)
        try {
            // The value 4 is delivered before the source throws, so the target sees it and the
            // exception still reaches the caller.
            FlowCollector(flow { emit(4); throw IllegalStateException("source failed") }, FlowTarget { got.add(it) })()
            fail()
        } catch (expected: IllegalStateException) {
            assertEquals(listOf(1, 2, 3, 4), got)
        }
    }

    @Test
    fun extractorReadsTheResponseValue() {
        assertEquals("route", ResultExtractor(ResponseHolder(ResponseHolder.Response("route"))))
        assertNull(ResultExtractor(ResponseHolder(null)))
    }
}
