package app.map

import app.options.Options
import app.registry.Factory
import app.support.MapAdapter
import com.mapbox.maps.MapboxMap
import app.component.UiComponent

/** The map's debug component, bound to the navigation like the other map components. */
class MapDebugObject(kind: Int) : UiComponent(kind) {
    lateinit var mapboxMap: MapboxMap
    lateinit var options: Options
    lateinit var mapAdapter: MapAdapter
    lateinit var factory: Factory
}
