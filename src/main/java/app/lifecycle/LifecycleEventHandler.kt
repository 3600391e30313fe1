/*
 * Handles lifecycle events in one of three ways, chosen by state: it sets and clears a
 * StateRegistry's restored flag on start and stop, passes the event to ViewLifecycleOwner.a, or
 * forwards it to a LifecycleBinder.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.mapbox.maps.plugin.lifecycle.ViewLifecycleOwner

import app.binding.LifecycleBinder

class LifecycleEventHandler(
    val state: Int,
    val owner: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (state) {
            0 -> {
                if (event == Lifecycle.Event.ON_START) {
                    (owner as StateRegistry)._isRestored = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    (owner as StateRegistry)._isRestored = false
                }
            }
            1 -> ViewLifecycleOwner.a(owner as ViewLifecycleOwner, source, event)
            else -> {
                val isAtLeastCreated = (owner as LifecycleBinder).currentState.isAtLeast(Lifecycle.State.CREATED)
                // Because && binds tighter than ||, the event is dispatched whenever
                // alwaysDispatch is set; otherwise it is dispatched only for ON_DESTROY while the
                // binder is at least CREATED.
                val ruleOutError = (owner as LifecycleBinder).alwaysDispatch || isAtLeastCreated && event == Lifecycle.Event.ON_DESTROY
                if (ruleOutError) (owner as LifecycleBinder).dispatch(event)
            }
        }
    }
}
