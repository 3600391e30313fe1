package app.support

import routes.FailureCallback

/** Hears the end of a route refresh: the refreshed route, or the failure (a routes.RouterFailures). */
interface RouteRefreshCallback : FailureCallback {
    fun onRouteReceived(route: ExpectedHandler)
}
