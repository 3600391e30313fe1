/*
 * Gives app.cache.RouteRefreshCache a name in package routerefresh; both names are one type.
 */
package routerefresh

typealias RouteRefreshCache = app.cache.RouteRefreshCache
