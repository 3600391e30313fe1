package app.route

typealias NavRoute = app.navigation.route.NavRoute
