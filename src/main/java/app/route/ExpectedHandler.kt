package app.route

typealias ExpectedHandler = app.navigation.route.NavRoute
