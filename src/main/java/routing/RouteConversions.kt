package routing

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions

typealias RouterOrigin2 = RouteOrigin

/** Makes the options a rebuilt route gets when its own are missing. */
class RouteOptionsBuilder {
    fun build(): RouteOptions = RouteOptions.builder().build()
}

/** Between navigation routes and their directions routes. */
object RouteConversions {
    @JvmStatic
    fun toDirectionsRoutes(routes: List<ExpectedHandler>): List<DirectionsRoute> = routes.map { it.directionsRoute }

    @JvmStatic
    fun toNavigationRoute(route: DirectionsRoute, builder: RouteOptionsBuilder): ExpectedHandler {
        val withOptions = if (route.routeOptions() != null) route else route.toBuilder().routeOptions(builder.build()).build()
        return ExpectedHandler(withOptions, null, null)
    }
}
