package routing

/** Where a route came from, as the navigation SDK reports it to route callbacks. */
enum class RouteOrigin { ONLINE, OFFLINE, CUSTOM }
