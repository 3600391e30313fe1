/*
 * Tests LifecycleEventHandler and StateRestarter. The handler's first constructor argument picks
 * how a lifecycle event is applied to the captured target. Kind 0 toggles a restored flag on a
 * StateRegistry, kind 1 forwards events to a view lifecycle owner, and kind 2 passes them to a
 * LifecycleBinder depending on its alwaysDispatch setting and current state. StateRestarter
 * supplies the saved-state bundle listing the classes to restore.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import app.binding.LifecycleBinder
import app.compat.DelegateHolder
import com.mapbox.maps.plugin.lifecycle.ViewLifecycleOwner
import nav.ui.ViewLifecycleOwner2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleEventHandlerTest {
    private val source = ViewLifecycleOwner2()

    @Test
    fun eachKindHandlesItsEvents() {
        val registry = StateRegistry()
        val flag = LifecycleEventHandler(0, registry)
        // ON_START sets the flag, ON_CREATE leaves it as it is, and ON_STOP clears it.
        flag.onStateChanged(source, ON_START)
        assertTrue(registry._isRestored)
        flag.onStateChanged(source, ON_CREATE)
        assertTrue(registry._isRestored)
        flag.onStateChanged(source, ON_STOP)
        assertFalse(registry._isRestored)

        val mapView = ViewLifecycleOwner()
        // Each event goes through a new handler, yet the same owner advances to STARTED, so the
        // progress is kept in the owner.
        LifecycleEventHandler(1, mapView).onStateChanged(source, ON_CREATE)
        LifecycleEventHandler(1, mapView).onStateChanged(source, ON_START)
        assertEquals(Lifecycle.State.STARTED, mapView.lifecycle.currentState)

        // Without alwaysDispatch only ON_DESTROY passes, and only from CREATED on.
        val binder = LifecycleBinder(Lifecycle.State.INITIALIZED)
        val handler = LifecycleEventHandler(2, binder)
        handler.onStateChanged(source, ON_DESTROY)
        assertEquals(Lifecycle.State.INITIALIZED, binder.currentState)
        // Setting currentState directly moves the binder past CREATED without any event going
        // through the handler.
        binder.currentState = Lifecycle.State.STARTED
        handler.onStateChanged(source, ON_STOP)
        assertEquals(Lifecycle.State.STARTED, binder.currentState)
        handler.onStateChanged(source, ON_DESTROY)
        assertEquals(Lifecycle.State.DESTROYED, binder.currentState)
        // Once alwaysDispatch is set, even ON_START from DESTROYED is applied, and the binder
        // moves back to STARTED.
        binder.alwaysDispatch = true
        handler.onStateChanged(source, ON_START)
        assertEquals(Lifecycle.State.STARTED, binder.currentState)
    }

    @Test
    fun restarterSavesItsClassesOrAnEmptyBundle() {
        val registry = StateRegistry()
        val restarter = StateRestarter(registry)
        @Suppress("UNCHECKED_CAST")
        (restarter.target as LinkedHashSet<String>).add("a.B")
        val saved = registry.providers["androidx.savedstate.Restarter"]!!.saveState()
        assertEquals(listOf("a.B"), saved.getStringArrayList("classes_to_restore"))

        // A holder that wraps a plain Any yields an empty bundle, while an empty holder makes
        // saveState throw NullPointerException.
        assertTrue(StateRestarter(DelegateHolder(Any())).saveState().isEmpty)
        val failed = runCatching { StateRestarter(DelegateHolder()).saveState() }
        assertTrue(failed.exceptionOrNull() is NullPointerException)
    }
}
