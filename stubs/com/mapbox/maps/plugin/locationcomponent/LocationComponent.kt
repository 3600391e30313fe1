// Stands in for the Mapbox location component plugin: its indicator-position listeners, and the puck and position source it is given.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

/** Where the component's positions come from. */
interface LocationProvider

class LocationComponentPlugin {
    var locationPuck: LocationPuck? = null
    var locationProvider: LocationProvider? = null
    val indicatorListeners = ArrayList<OnIndicatorPositionChangedListener>()

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { indicatorListeners.add(listener) }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { indicatorListeners.remove(listener) }
}

val MapPluginProviderDelegate.locationComponent get() = locationComponentPlugin

object LocationComponentUtils {
    @JvmStatic
    fun getLocationComponent(mapView: MapView) = mapView.plugins.locationComponentPlugin
}
