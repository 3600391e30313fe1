package app.flow

import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver

/**
 * Observer that does nothing when attached or detached.
 */
class NavigationObserver : MapboxNavigationObserver {

    /**
     * Empty on purpose. This is returned when default services are not needed, so there is nothing
     * to attach or release.
     */
    override fun onAttached(mapboxNavigation: MapboxNavigation) {
    }

    override fun onDetached(mapboxNavigation: MapboxNavigation) {
    }
}
