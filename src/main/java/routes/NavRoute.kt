/*
 * routes.NavRoute is app.navigation.route.NavRoute, the same type as routing.ExpectedHandler.
 */
package routes

typealias NavRoute = app.navigation.route.NavRoute
