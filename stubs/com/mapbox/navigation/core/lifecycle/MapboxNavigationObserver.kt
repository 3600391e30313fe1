// Stands in for the navigation SDK's observer of a navigation instance being attached and detached.
package com.mapbox.navigation.core.lifecycle

import com.mapbox.navigation.core.MapboxNavigation

interface MapboxNavigationObserver {
    fun onAttached(mapboxNavigation: MapboxNavigation)
    fun onDetached(mapboxNavigation: MapboxNavigation)
}
