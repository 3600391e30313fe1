package app.geometry

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils

object StepGeometry {
    /** The step's points, decoded with the route's polyline precision (6 unless it asked for "polyline"). */
    fun stepPoints(route: DirectionsRoute, step: LegStep): List<Point> {
        val geometry = step.geometry() ?: return emptyList()
        return PolylineUtils.decode(geometry, if (route.routeOptions()?.geometries() == "polyline") 5 else 6)
    }
}
