package app.component

import app.core.Navigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A part of the navigation UI that works while it is attached to a navigation, in its own scope. */
open class UiComponent(val kind: Int) {
    private var scope: CoroutineScope? = null

    open fun onAttached(mapboxNavigation: Navigation) {
        scope = MainScope()
    }

    open fun onDetached(mapboxNavigation: Navigation) {
        scope?.cancel()
        scope = null
    }

    /** The scope of the current attachment, cancelled on detach. */
    fun scope(): CoroutineScope = checkNotNull(scope) { "not attached" }
}
