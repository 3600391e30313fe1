package routes

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import routing.RouteOrigin

/** A route read back from its JSON, with the options it was requested with and where it came from. */
class ParsedRoute(
    val directionsRoute: DirectionsRoute,
    val routeOptions: RouteOptions?,
    val origin: RouteOrigin,
) {
    /** The requested coordinates; those not in the waypoint indices are silent via-points. */
    val waypoints: List<Waypoint>? = routeOptions?.let { options ->
        val indices = options.waypointIndices()?.split(";")?.map { it.trim().toInt() }
        options.coordinatesList().mapIndexed { i, point ->
            Waypoint(point, if (indices == null || i in indices) Waypoint.REGULAR else Waypoint.SILENT)
        }
    }

    /** isIncluded is the waypoint's type: REGULAR or SILENT. */
    class Waypoint(val point: Point, val isIncluded: Int) {
        companion object {
            const val REGULAR = 1
            const val SILENT = 2
        }
    }
}

/** A route from its JSON alone: the options are the ones it carries. */
fun buildExpected(route: DirectionsRoute, origin: RouteOrigin) = ParsedRoute(route, route.routeOptions(), origin)
