/*
 * Names app.support.RouteRefreshCallback in this package as the same type.
 */
package app.navigation.handler

typealias RouteRefreshCallback = app.support.RouteRefreshCallback
