package routeprogress

import app.navigation.handler.NavRoute

/** The primary route with its progress, and each alternative with its own or null. */
class RouteProgressState(val primary: NavRoute, val routeProgress: Any?, val alternatives: List<Pair<NavRoute, Any?>>)
