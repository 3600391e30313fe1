package app.support

typealias ExpectedHandler = app.navigation.route.NavRoute
