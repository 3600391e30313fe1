// Stands in for the Mapbox map: no renderer; a point's screen position is its longitude and latitude
// times scale, and a feature query looks through the style's GeoJSON sources.
package com.mapbox.maps

import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class MapboxMap(var scale: Double = 1.0) {
    private var loadedStyle: Style? = null
    private val waiting = ArrayList<Style.OnStyleLoaded>()

    fun getStyle(): Style? = loadedStyle

    /** Hands the style over now when it is loaded, else once it is. */
    fun getStyle(callback: Style.OnStyleLoaded) {
        val loaded = loadedStyle
        if (loaded != null) callback.onStyleLoaded(loaded) else waiting.add(callback)
    }

    fun setStyle(loaded: Style) {
        loadedStyle = loaded
        waiting.toList().also { waiting.clear() }.forEach { it.onStyleLoaded(loaded) }
    }

    fun pixelForCoordinate(point: Point) = ScreenCoordinate(point.longitude() * scale, point.latitude() * scale)

    /** The features of the layers' sources with a point inside box. */
    fun queryRenderedFeatures(box: ScreenBox, layerIds: List<String>, callback: QueryFeaturesCallback) {
        val found = ArrayList<QueriedFeature>()
        val current = loadedStyle
        if (current != null) for (layer in current.layers) {
            if (layer.layerId !in layerIds) continue
            val source = current.sources[layer.sourceId] as? GeoJsonSource ?: continue
            val features = when (val data = source.data) {
                is FeatureCollection -> data.features() ?: emptyList()
                is Feature -> listOf(data)
                else -> emptyList()
            }
            for (feature in features) {
                val points = when (val geometry = feature.geometry()) {
                    is Point -> listOf(geometry)
                    is LineString -> geometry.coordinates()
                    else -> emptyList()
                }
                if (points.any { box.contains(pixelForCoordinate(it)) }) found.add(QueriedFeature(feature, source.sourceId, null))
            }
        }
        callback.run(ExpectedFactory.createValue(found))
    }
}
