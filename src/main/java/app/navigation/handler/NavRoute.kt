package app.navigation.handler

/** A route as navigation uses it: the directions route and the id its progress is kept under. */
class NavRoute(val directionsRoute: Any?, val routeId: String)
