/*
 * Drives ProducerLambda and CapacityProducerLambda as the transform of a combine over a
 * one-element flow holding the enabled flag and a one-element flow holding a collector, then takes
 * the first combined value. Both follow the same choice. Disabled gives a NoOpCollector. Enabled
 * with a given collector returns that collector. Enabled without one builds a default.
 */
package app.flow

import app.navigation.ui.ValueCollector
import buffer.BufferedCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nav.ui.DataSource
import noop.NoOpCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import produce.ChannelProducer

@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class ProducerLambdaTest {
    private val source = DataSource(DataSource.Config(M9.StateSource(null), M9.StateSource(null), M9.StateSource(null), M9.StateSource(null), M9.StateSource(null)))
    private val custom: ValueCollector = NoOpCollector()

    /**
     * combine calls the lambda once both flows have emitted, so first() yields the single result
     * for the pair; the cast expects each lambda to be a two-argument suspend function.
     */
    private fun choose(lambda: Any, enabled: Boolean, given: ValueCollector?): Any? = runBlocking {
        combine(flowOf(enabled), flowOf(given), lambda as suspend (Boolean, ValueCollector?) -> Any?).first()
    }

    @Test
    fun producerChoosesGivenDefaultOrNoOpBinder() {
        assertSame(custom, choose(ProducerLambda(source, null, 2), true, custom))
        // The default built by ProducerLambda is a ChannelProducer whose variant is 11 with these
        // constructor arguments.
        val default = choose(ProducerLambda(source, null, 2), true, null) as ChannelProducer
        assertEquals(11, default.variant)
        assertTrue(choose(ProducerLambda(source, null, 2), false, custom) is NoOpCollector)
    }

    @Test
    fun capacityProducerDefaultsToBufferedBinderWithItsCapacity() {
        assertSame(custom, choose(CapacityProducerLambda(source, 7, null, 1), true, custom))
        val default = choose(CapacityProducerLambda(source, 7, null, 1), true, null) as BufferedCollector
        // The constructor's capacity 7 and its last argument 1 reappear as the buffered
        // collector's capacity and kind.
        assertEquals(listOf(7, 1), listOf(default.capacity, default.kind))
        assertTrue(choose(CapacityProducerLambda(source, 7, null, 1), false, null) is NoOpCollector)
    }
}
