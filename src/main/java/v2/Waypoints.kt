package v2

import com.mapbox.api.directions.v5.models.DirectionsWaypoint

/** Waypoint lists. */
object Waypoints {
    /** The updated waypoints; where one is missing (null), the current one at that position. */
    @JvmStatic
    fun b(updated: List<DirectionsWaypoint?>, current: List<DirectionsWaypoint>?): List<DirectionsWaypoint?> =
        updated.mapIndexed { i, waypoint -> waypoint ?: current?.getOrNull(i) }
}
