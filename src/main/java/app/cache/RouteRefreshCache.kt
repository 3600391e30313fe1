package app.cache

/** What a route refresh request remembers of the route's progress: the geometry index on the current leg. */
class RouteRefreshCache(val legGeometryIndex: Int?)
