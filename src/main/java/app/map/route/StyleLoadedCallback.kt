package app.map.route

import com.mapbox.maps.Style

/** Keeps the loaded style on the route line state. */
class StyleLoadedCallback(val kind: Int, val controller: MapRouteController) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        controller.stateHolder.style = style
    }
}
