// Stands in for the Mapbox gestures plugin: its map-click listeners, and a click handed to them.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

class GesturesPlugin {
    val mapClickListeners = ArrayList<OnMapClickListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) { mapClickListeners.add(listener) }

    fun removeOnMapClickListener(listener: OnMapClickListener) { mapClickListeners.remove(listener) }

    /** A click: listeners are asked in turn until one handles it. */
    fun click(point: Point) = mapClickListeners.toList().any { it.onMapClick(point) }
}

val MapPluginProviderDelegate.gestures get() = gesturesPlugin
