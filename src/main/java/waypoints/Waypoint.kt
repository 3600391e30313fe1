package waypoints

import com.mapbox.geojson.Point

/** A stop on a route; a silent one is passed through without being announced. */
class Waypoint(val name: String, val point: Point, private val silent: Boolean) {
    fun isSilent(): Boolean = silent

    fun position(): Any? = point

    fun toJson(): Any? = mapOf(
        "name" to name,
        "latitude" to point.latitude(),
        "longitude" to point.longitude(),
        "isSilent" to silent
    )
}
