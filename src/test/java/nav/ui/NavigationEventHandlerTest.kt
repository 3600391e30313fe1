/*
 * NavigationEventHandler sends each emitted event down a branch chosen by its kind. Its third
 * constructor argument selects the set it serves: 0 takes arrival, reroute, progress and cancel
 * events, and 1 takes view, toggle and click events. Events outside the chosen set throw
 * ClassCastException.
 */
package nav.ui

import app.bridge.MultiPurposeHandler
import events.ActivityEvent
import events.ArrivalEvent
import events.CancelEvent
import events.ProgressEvent
import events.RerouteEvent
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uievents.ClickEvent
import uievents.ToggleEvent
import uievents.ViewEvent

@RunWith(RobolectricTestRunner::class)
class NavigationEventHandlerTest {
    /**
     * The owner's target is a plain Any, so any branch that casts it to the activity throws.
     */
    private val owner = MultiPurposeHandler(0, Any())

    @Test
    fun eachEventKindTakesItsBranch() {
        val navigation = NavigationEventHandler(NavigationHandler(), owner, 0)
        for (event in listOf(ArrivalEvent(), RerouteEvent(), ProgressEvent(), CancelEvent())) {
            assertSame(Unit, navigation.emit(event, null))
        }
        // Only the activity branch needs the owner's target to be the navigation activity.
        assertTrue(runCatching { navigation.emit(ActivityEvent(), null) }.exceptionOrNull() is ClassCastException)
        assertTrue(runCatching { navigation.emit(ClickEvent(), null) }.exceptionOrNull() is ClassCastException)

        val ui = NavigationEventHandler(NavigationHandler(), owner, 1)
        for (event in listOf(ViewEvent(), ToggleEvent(), ClickEvent())) assertSame(Unit, ui.emit(event, null))
        assertTrue(runCatching { ui.emit(ArrivalEvent(), null) }.exceptionOrNull() is ClassCastException)
    }
}
