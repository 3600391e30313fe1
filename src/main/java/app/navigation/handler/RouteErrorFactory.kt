/*
 * Names the companion object of routes.RouterFailures for this package.
 */
package app.navigation.handler

typealias RouteErrorFactory = routes.RouterFailures.Companion
