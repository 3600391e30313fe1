/*
 * Drives BuildingQueryCoroutine variants directly with two inputs and a completion that ignores
 * its result. Depending on the variant, it pairs its inputs, picks query results by mode, handles
 * a failure, or chooses between two result pairs.
 */
package app.flow

import app.map.route.BuildingsApi
import app.mode.ActiveQueryMode
import app.mode.InactiveQueryMode
import app.result.QueryResultFailure
import app.result.QueryResultSuccess
import app.settings.MapSettings
import com.mapbox.maps.Style
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class BuildingQueryCoroutineTest {
    /**
     * A completion with an empty context that discards every resumption; it exists only because
     * the step needs a continuation.
     */
    private val done = coroutines.ContinuationAdapter.of(kotlin.coroutines.Continuation<Any?>(EmptyCoroutineContext) {})

    /**
     * Returns whatever the chosen variant produces for the two inputs, with 3 as the first
     * constructor argument in every case.
     */
    private fun run(variant: Int, first: Any?, second: Any?) = BuildingQueryCoroutine(3, null, variant).d(first, second, done)

    @Test
    fun queryStepsPairChooseAndLog() {
        val style = Style()
        val settings = MapSettings(true)
        // Variant 3 returns both inputs as a Pair that holds the same instances.
        val pair = run(3, style, settings) as Pair<*, *>
        assertSame(style, pair.first)
        assertSame(settings, pair.second)

        val items = listOf("building")
        // With success, an active mode passes the items through and an inactive mode gives null. A
        // failure gives the shared empty list instance.
        assertEquals(items, run(1, ActiveQueryMode, QueryResultSuccess(items)))
        assertNull(run(1, InactiveQueryMode, QueryResultSuccess(items)))
        assertSame(emptyList<Any?>(), run(1, ActiveQueryMode, QueryResultFailure(IllegalStateException())))

        // The BuildingsApi form returns Unit when handed a failure.
        assertSame(Unit, BuildingQueryCoroutine(BuildingsApi(), null).d(null, IllegalStateException("offline"), done))

        val full = Pair(items, 1)
        val empty = Pair(emptyList<Any>(), 2)
        // The pair whose list is non-empty wins in either order. If both lists are empty, the
        // result is a new pair of an empty list and 0.
        assertSame(full, run(4, full, empty))
        assertSame(full, run(4, empty, full))
        val none = run(4, empty, empty) as Pair<*, *>
        assertEquals(listOf(emptyList<Any?>(), 0), listOf(none.first, none.second))
    }
}
