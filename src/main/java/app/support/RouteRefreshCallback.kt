package app.support

import routes.FailureCallback
import routes.RouterFailures

/** Hears the end of a route request or refresh: the route, or the failure. */
interface RouteRefreshCallback : FailureCallback {
    fun onRouteReceived(route: ExpectedHandler)

    fun onRouteError(error: RouterFailures)

    override fun onFailed(failure: Any) = onRouteError(failure as RouterFailures)
}
