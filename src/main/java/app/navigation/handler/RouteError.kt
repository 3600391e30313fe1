/*
 * Names routes.RouterFailures in this package; both names mean one type.
 */
package app.navigation.handler

typealias RouteError = routes.RouterFailures
