/*
 * Checks the first two values emitted by ZipCollector and MergeCollector flows. Each flow first
 * emits a default binder while its upstream state holds null, then emits the binder written into
 * that upstream. The firstTwo helper sets the order of events, so the upstream changes only after
 * the first value has been taken.
 */
package app.flow

import app.navigation.ui.ValueCollector
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import nav.ui.DataSource
import noop.NoOpCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import produce.ChannelProducer

@RunWith(RobolectricTestRunner::class)
class FlowCollectorsTest {
    private val custom: ValueCollector = NoOpCollector()
    private val source = DataSource(DataSource.Config(M9.StateSource(null), M9.StateSource(null), M9.StateSource(null), M9.StateSource(null), M9.StateSource(null)))

    /**
     * A rendezvous channel gates each collected value, so the second value can only come after the
     * upstream changes. The yields let the collecting coroutine reach each wait on the single
     * runBlocking thread.
     */
    private fun firstTwo(flow: Flow<Any?>, upstream: M9.StateSource): List<Any?> = runBlocking {
        val gate = Channel<Unit>()
        val values = async { flow.onEach { gate.receive() }.take(2).toList() }
        yield()
        gate.send(Unit)
        // Set between the two gate releases, so the first value reflects the null upstream and the
        // second reflects the custom binder.
        upstream.value = custom
        yield()
        gate.send(Unit)
        values.await()
    }

    @Test
    fun zipCollectorGivesEachKindsDefaultThenTheGivenBinder() {
        // For each of kinds 0 to 3, the default is a ChannelProducer whose variant equals the
        // kind.
        for (kind in 0..3) {
            val upstream = M9.StateSource(null)
            val values = firstTwo(ZipCollector(upstream, source, kind), upstream)
            assertEquals(kind, (values[0] as ChannelProducer).variant)
            assertSame(custom, values[1])
        }
    }

    @Test
    fun mergeCollectorGivesTheEmptyBinderThenTheGivenOne() {
        // Kinds 0 and 15 both start with ViewGroupClearer before emitting the custom binder.
        for (kind in listOf(0, 15)) {
            val upstream = M9.StateSource(null)
            assertEquals(listOf(ViewGroupClearer, custom), firstTwo(MergeCollector(upstream, kind), upstream))
        }
    }
}
