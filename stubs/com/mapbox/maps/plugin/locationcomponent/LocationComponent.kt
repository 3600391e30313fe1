// Stands in for the Mapbox location component plugin: its indicator-position listeners.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentPlugin {
    val indicatorListeners = ArrayList<OnIndicatorPositionChangedListener>()

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { indicatorListeners.add(listener) }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) { indicatorListeners.remove(listener) }
}

val MapPluginProviderDelegate.locationComponent get() = locationComponentPlugin
