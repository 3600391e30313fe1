package app.map.route

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener

/** Keeps the location indicator's position on the route line state. */
class IndicatorPositionCallback(val kind: Int, val controller: MapRouteController) : OnIndicatorPositionChangedListener {
    override fun onIndicatorPositionChanged(point: Point) {
        controller.stateHolder.indicator = point
    }
}
