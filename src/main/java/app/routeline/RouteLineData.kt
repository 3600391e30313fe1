package app.routeline

import app.navigation.route.NavRoute
import com.mapbox.geojson.LineString

/** A route's line on the map: its geometry, decoded at the precision its options asked for. */
class RouteLineData(val route: NavRoute, val identifier: String?) {
    val line: LineString = LineString.fromPolyline(
        route.directionsRoute.geometry(), if (route.routeOptions.geometries() == "polyline") 5 else 6
    )

    companion object {
        @JvmStatic
        fun convert(route: NavRoute, identifier: String?) = RouteLineData(route, identifier)
    }
}
