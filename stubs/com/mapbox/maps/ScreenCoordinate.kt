// Stands in for the Mapbox screen coordinate and box.
package com.mapbox.maps

data class ScreenCoordinate(val x: Double, val y: Double)

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate) {
    fun contains(p: ScreenCoordinate) = p.x in min.x..max.x && p.y in min.y..max.y
}
