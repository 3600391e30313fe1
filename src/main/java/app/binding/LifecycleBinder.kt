package app.binding

import androidx.lifecycle.Lifecycle

/** A lifecycle state that follows the events dispatched to it. */
open class LifecycleBinder(var currentState: Lifecycle.State, var alwaysDispatch: Boolean = false) {
    open fun dispatch(event: Lifecycle.Event) {
        currentState = event.targetState
    }
}
