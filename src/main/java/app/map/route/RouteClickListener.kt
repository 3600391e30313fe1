package app.map.route

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener

/** While navigation is attached, a map click starts the route query at the point. */
class RouteClickListener(val controller: MapRouteController) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean {
        val navigation = controller.mapboxNavigation ?: return false
        J9.Jobs.launch(controller.c(), null, RouteFetchCoroutine(controller, point, navigation, null), 3)
        return true
    }
}
