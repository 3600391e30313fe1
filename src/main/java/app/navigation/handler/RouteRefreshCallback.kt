package app.navigation.handler

/** Told of a route request's route or error. */
interface RouteRefreshCallback {
    fun onRouteReceived(route: NavRoute)
    fun onRouteError(error: RouteError)
}
