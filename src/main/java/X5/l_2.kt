package X5

import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A UI component bound to the navigation instance (obfuscated name): b attaches, a detaches, c is its scope while attached. */
open class l_2(val kind: Int) : MapboxNavigationObserver {
    private var scope: CoroutineScope? = null

    fun c(): CoroutineScope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

    open fun b(navigation: L5.v_2) {
        c()
    }

    open fun a(navigation: L5.v_2) {
        scope?.cancel()
        scope = null
    }

    override fun onAttached(mapboxNavigation: MapboxNavigation) = b(mapboxNavigation as L5.v_2)

    override fun onDetached(mapboxNavigation: MapboxNavigation) = a(mapboxNavigation as L5.v_2)
}
