package refresher

import routes.NavRoute

/** The route refresher's parts; requests lists the route lists it was asked to refresh. */
class RouteRefresher(
    val observerState: Any?,
    val resultListener: Any?,
    val stateHolder: Any?,
    val retryCounter: Any?,
    val scope: Any?
) {
    val requests = ArrayList<List<*>>()
}

/** Told of the routes that a refresh has newly refreshed; observerState's parent store holds these. */
fun interface RefreshObserver {
    fun onRoutesRefreshed(routes: List<NavRoute>)
}
