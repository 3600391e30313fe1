package refresher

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
