package app.waypoint

import app.support.ExpectedHandler
import com.mapbox.api.directions.v5.models.DirectionsWaypoint

/** Kind 11: a refreshed route's waypoints, the new ones if the refresh sent any. */
class WaypointsUpdate(val kind: Int, private val route: ExpectedHandler, private val waypoints: List<DirectionsWaypoint?>?) {
    fun apply(): List<DirectionsWaypoint?>? = waypoints ?: route.waypoints
}
