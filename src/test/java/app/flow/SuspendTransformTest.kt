/*
 * Checks SuspendTransform.transform, whose first argument selects the operation. Operation 0 picks
 * the StateValues entry for a NavigationState, 1 bundles three values into a Triple, and 2 pairs
 * an id with an item.
 */
package app.flow

import app.navigation.state.NavigationState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuspendTransformTest {
    private val data = I7.StateValues("free", "destination", "preview", "guidance", "arrival", "other")

    @Test
    fun eachStatePicksItsValueInTheStateMode() = runBlocking {
        // In StateMode.a each of the five states picks its own field; a plain DisplayMode instead
        // yields the sixth value, other.
        val picked = listOf(
            NavigationState.FreeDrive, NavigationState.DestinationPreview, NavigationState.RoutePreview,
            NavigationState.ActiveGuidance, NavigationState.Arrival,
        ).map { SuspendTransform.transform(0, it, W6.StateMode.a, data) }
        assertEquals(listOf("free", "destination", "preview", "guidance", "arrival"), picked)
        assertEquals("other", SuspendTransform.transform(0, NavigationState.Arrival, W6.DisplayMode(), data))
    }

    @Test
    fun combinesIntoTripleAndIdPair() = runBlocking {
        assertEquals(Triple(1, 2, 3), SuspendTransform.transform(1, 1, 2, 3))
        val item = v8.IdItem()
        assertEquals(Pair("old", item), SuspendTransform.transform(2, "old", "new", item))
        // Operation 2 keeps the first id when it is present and falls back to the second only when
        // the first is null.
        assertEquals(Pair("new", item), SuspendTransform.transform(2, null, "new", item))
    }
}
