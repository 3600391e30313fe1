/*
 * ExpectedHandler is app.navigation.route.NavRoute under another name, just as routes.NavRoute is.
 */
package routing

typealias ExpectedHandler = app.navigation.route.NavRoute
