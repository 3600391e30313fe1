package app.component

import app.core.Navigation
import com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A part of the navigation UI that works while it is attached to a navigation, in its own scope.
 * b and a are attach and detach under their obfuscated names, c its scope.
 */
open class UiComponent(val kind: Int) : MapboxNavigationObserver {
    private var scope: CoroutineScope? = null

    fun c(): CoroutineScope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

    open fun b(navigation: Navigation) {
        c()
    }

    open fun a(navigation: Navigation) {
        scope?.cancel()
        scope = null
    }

    override fun onAttached(mapboxNavigation: Navigation) = b(mapboxNavigation)

    override fun onDetached(mapboxNavigation: Navigation) = a(mapboxNavigation)

    /** The scope of the current attachment, cancelled on detach. */
    fun scope(): CoroutineScope = checkNotNull(scope) { "not attached" }
}
