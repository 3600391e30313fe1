/*
 * Runs each suspend helper in app.flow inside a flow builder, passing the FlowCollector as the
 * first argument, and reads back the first value or all values emitted. The cases cover routing a
 * NavigationState to a collector held by a DataSource, building a BinderSet with primary and
 * secondary collectors, computing an integer display mode, the single, pair and triple transforms,
 * and a flat-map that follows the latest inner flow. runBlocking drives every test, and
 * Robolectric supplies Android classes such as FrameLayout.
 */
package app.flow

import android.widget.FrameLayout
import app.latest.LatestSource
import app.latest.model.LatestRequest
import app.navigation.defaults.DefaultValueCollector
import app.navigation.state.NavigationState
import app.navigation.view.*
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import nav.ui.DataSource
import noop.NoOpCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import produce.ChannelProducer

@RunWith(RobolectricTestRunner::class)
class MapCoroutineTest {
    @Test
    fun routesEachStateToItsBinderFlow() = runBlocking {
        val given = NoOpCollector()
        // Only the third of the five state sources holds a collector, and RoutePreview is the
        // state that returns that same object; FreeDrive gets ViewGroupClearer and the other
        // states get a ChannelProducer.
        val source = DataSource(DataSource.Config(M9.StateSource(null), M9.StateSource(null), M9.StateSource(given), M9.StateSource(null), M9.StateSource(null)))
        // first() cancels the flow after one emission, so each call checks only the first value
        // routeByValue emits for that state.
        suspend fun first(state: NavigationState) = flow { routeByValue(this, source, state) }.first()
        assertSame(ViewGroupClearer, first(NavigationState.FreeDrive))
        // The variant numbers 0, 2 and 3 are compared exactly as the producer reports them, one
        // per state.
        assertEquals(0, (first(NavigationState.DestinationPreview) as ChannelProducer).variant)
        assertSame(given, first(NavigationState.RoutePreview))
        assertEquals(2, (first(NavigationState.ActiveGuidance) as ChannelProducer).variant)
        assertEquals(3, (first(NavigationState.Arrival) as ChannelProducer).variant)
    }

    @Test
    fun buildsBinderSetWithDefaultPrimary() = runBlocking {
        val host = ComponentHost(FrameLayout(RuntimeEnvironment.getApplication()))
        // With all three array slots null, buildTarget creates a BinderSet whose primary collector
        // defaults to a DefaultValueCollector and whose secondary collector stays null.
        val built = flow { buildTarget(this, host, arrayOf(null, null, null)) }.first() as BinderSet
        assertTrue(built.primaryCollector is DefaultValueCollector)
        assertNull(built.secondaryCollector)

        val given = BinderSet()
        val primary = NoOpCollector()
        val secondary = NoOpCollector()
        // A supplied BinderSet comes back as the same instance, with the two given collectors
        // written into its fields.
        assertSame(given, flow { buildTarget(this, host, arrayOf(given, primary, secondary)) }.first())
        assertSame(primary, given.primaryCollector)
        assertSame(secondary, given.secondaryCollector)
    }

    @Test
    fun computesDisplayMode() = runBlocking {
        suspend fun mode(state: NavigationState, full: Boolean, explicit: Int) =
            flow { computeMode(this, arrayOf(null, null, state, full, explicit)) }.first()
        // Traced cases: FreeDrive with no flag and 0 gives 5, setting full or switching to
        // ActiveGuidance gives 4, and a non-zero explicit 3 comes back unchanged.
        assertEquals(5, mode(NavigationState.FreeDrive, false, 0))
        assertEquals(4, mode(NavigationState.FreeDrive, true, 0))
        assertEquals(4, mode(NavigationState.ActiveGuidance, false, 0))
        assertEquals(3, mode(NavigationState.FreeDrive, false, 3))
    }

    @Test
    fun transformStepsEmitTheirResults() = runBlocking {
        assertEquals(3, flow { applyTransform(this, { (it as Int) + 1 }, 2) }.first())
        assertEquals("ab", flow { transformPair(this, { a, b -> "$a$b" }, arrayOf("a", "b")) }.first())
        assertEquals("abc", flow { applyTransformTriple(this, { a, b, c -> "$a$b$c" }, arrayOf("a", "b", "c")) }.first())
    }

    @Test
    fun collectFlatMapFollowsTheLatestValue() = runBlocking {
        // The first inner flow emits 1 and then suspends forever. It ends only when collectFlatMap
        // cancels it on the next value, which is what lets toList finish. The plain 4 is emitted
        // as is.
        val values = flowOf<Any?>(flow { emit(1); awaitCancellation() }, flowOf(2, 3), 4)
        val collected = flow { collectFlatMap(this, LatestSource(values), LatestRequest()) }.toList()
        assertEquals(listOf(1, 2, 3, 4), collected)
    }
}
