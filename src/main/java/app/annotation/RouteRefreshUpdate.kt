package app.annotation

import app.support.ExpectedHandler
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.api.directions.v5.models.RouteLeg

/** The refreshed directions route: the new legs, and the new waypoints where the route holds its own. */
class RouteRefreshUpdate(
    private val legs: List<RouteLeg>?,
    private val waypoints: List<DirectionsWaypoint?>?,
    private val route: ExpectedHandler,
    val refreshTtl: Int?
) {
    fun apply(): DirectionsRoute {
        val old = route.directionsRoute
        val builder = old.toBuilder().legs(legs)
        if (old.waypoints() != null && waypoints != null) builder.waypoints(waypoints)
        return builder.build()
    }
}
