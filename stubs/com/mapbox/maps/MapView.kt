// Stands in for the map SDK's map view: no renderer; it holds its map and its plugins.
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

open class MapView(context: Context) : FrameLayout(context) {
    private val mapboxMap = MapboxMap()
    val plugins = MapPluginProviderDelegate()

    fun getMapboxMap(): MapboxMap = mapboxMap
}
