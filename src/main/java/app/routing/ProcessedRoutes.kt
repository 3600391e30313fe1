package app.routing

import app.route.NavRoute

/** Routes set on the navigator: the primary first, and the alternatives it accepted. */
class ProcessedRoutes(val routes: List<NavRoute>, val alternatives: List<Alternative>?) {
    class Alternative(val route: Route)

    class Route(val routeId: String)
}
