/*
 * routing.RouteRefreshCallback names app.support.RouteRefreshCallback; the two names refer to one
 * type.
 */
package routing

typealias RouteRefreshCallback = app.support.RouteRefreshCallback
