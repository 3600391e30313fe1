/*
 * Draws a FeatureCollection into the first id of options.routeLayerIds, backed by a GeoJSON source
 * named after that layer. For example, mapbox-navigation-route-layer is backed by
 * mapbox-navigation-route-layer-source.
 */
package O7

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addPersistentLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

/** The route line renderer: draws the routes' features in the first route layer. */
class RouteLineRenderer(val options: P7.RouteLineOptions) {
    fun render(style: Style, routes: FeatureCollection) {
        val layerId = options.routeLayerIds.first()
        val sourceId = "$layerId-source"
        // An existing source is reused and only its features are replaced, so repeated renders add
        // no sources; the layer is likewise added only once.
        val source = style.getSourceAs<GeoJsonSource>(sourceId) ?: geoJsonSource(sourceId) {}.also { it.bindTo(style) }
        source.featureCollection(routes)
        if (!style.styleLayerExists(layerId)) style.addPersistentLayer(LineLayer(layerId, sourceId))
    }
}
