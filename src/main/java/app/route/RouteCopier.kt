package app.route

import app.annotation.RouteRefreshUpdate
import app.support.ExpectedHandler
import app.waypoint.WaypointsUpdate

object RouteCopier {
    /** A copy of [route] with the refreshed directions route, waypoints and expiration time. */
    fun copyRoute(route: ExpectedHandler, update: RouteRefreshUpdate, waypoints: WaypointsUpdate, expirationTime: Long?): Any =
        ExpectedHandler(update.apply(), waypoints.apply(), expirationTime)
}
