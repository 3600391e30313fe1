package app.route

import app.annotation.RouteRefreshUpdate
import app.support.ExpectedHandler
import app.waypoint.WaypointsUpdate

object RouteCopier {
    /**
     * A copy of [route] with the refreshed directions route, waypoints and expiration time; id, index,
     * options and segments are kept, and the response holds the refreshed route at the route's index.
     */
    fun copyRoute(route: ExpectedHandler, update: RouteRefreshUpdate, waypoints: WaypointsUpdate, expirationTime: Long?): Any {
        val refreshed = update.apply()
        val response = route.response?.let { r ->
            r.toBuilder().routes(r.routes().mapIndexed { i, it -> if (i == route.routeIndex) refreshed else it }).build()
        }
        return ExpectedHandler(refreshed, waypoints.apply(), expirationTime, route.id, response, route.routeIndex, route.options, route.segments)
    }
}
