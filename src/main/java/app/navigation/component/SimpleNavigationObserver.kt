package app.navigation.component

import app.navigation.observer.MapboxNavigationObserver
import com.mapbox.navigation.core.MapboxNavigation

/** An observer with nothing to update; [kind] tells which binder made it. */
class SimpleNavigationObserver(val kind: Int) : MapboxNavigationObserver {
    override fun onAttached(mapboxNavigation: MapboxNavigation) {}

    override fun onDetached(mapboxNavigation: MapboxNavigation) {}
}
