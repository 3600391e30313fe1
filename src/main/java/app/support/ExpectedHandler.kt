package app.support

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.DirectionsWaypoint

/** A route the app navigates: the directions route, its response's waypoints and when it expires (elapsed seconds). */
class ExpectedHandler(
    val directionsRoute: DirectionsRoute,
    val waypoints: List<DirectionsWaypoint?>?,
    val expirationTime: Long?
)
