// Stands in for the map SDK's map view: no renderer; it holds its map.
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout

open class MapView(context: Context) : FrameLayout(context) {
    private val mapboxMap = MapboxMap()

    fun getMapboxMap(): MapboxMap = mapboxMap
}
