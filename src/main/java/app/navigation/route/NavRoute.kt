package app.navigation.route

import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.api.directions.v5.models.RouteOptions
import java.util.UUID

/**
 * A route that navigation follows, known by [id]: the directions route, its response's waypoints, when it
 * expires (elapsed seconds), route [routeIndex] of the response it came in, the options it was asked with,
 * and its voice segments.
 */
open class NavRoute(
    val directionsRoute: DirectionsRoute,
    val waypoints: List<DirectionsWaypoint?>?,
    val expirationTime: Long?,
    val id: String = UUID.randomUUID().toString(),
    val response: DirectionsResponse? = null,
    val routeIndex: Int = 0,
    val options: RouteOptions? = null,
    val segments: List<*>? = null,
) {
    constructor(directionsRoute: DirectionsRoute, routeId: String) : this(directionsRoute, null, null, routeId)

    constructor(directionsResponse: DirectionsResponse, routeIndex: Int, routeOptions: RouteOptions) : this(
        directionsResponse.routes()[routeIndex], directionsResponse.waypoints(), null,
        response = directionsResponse, routeIndex = routeIndex, options = routeOptions
    )

    val routeId: String get() = id

    /** The response the route came in; a route made of a directions route alone stands alone in one. */
    val directionsResponse: DirectionsResponse by lazy {
        response ?: DirectionsResponse.fromJson("{}").toBuilder().routes(listOf(directionsRoute)).waypoints(waypoints?.filterNotNull()).build()
    }

    /** The options it was asked with, else those its directions route carries. */
    val routeOptions: RouteOptions get() = options ?: checkNotNull(directionsRoute.routeOptions()) { "route $id has no options" }
}
