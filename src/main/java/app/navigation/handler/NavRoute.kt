/*
 * Lets this package name app.navigation.route.NavRoute; both mean one class.
 */
package app.navigation.handler

typealias NavRoute = app.navigation.route.NavRoute
