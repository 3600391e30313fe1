package mapadapter

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style

/** Applies a route line result to the style through the renderer. */
class MapAdapterValue(val renderer: O7.RouteLineRenderer, val style: Style) : Expected.Action<Any?> {
    override fun run(input: Any?) = renderer.render(style, input as FeatureCollection)
}
