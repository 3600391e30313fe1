// Stands in for the Mapbox GeoJSON source: keeps its options and its data.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(builder: Builder) : Source(builder.sourceId) {
    val options: Map<String, Any?> = HashMap(builder.options)
    var data: Any? = builder.data

    /**
     * Data is replaced at once here, whereas Mapbox sends new data to a bound source's style
     * asynchronously.
     */
    fun feature(value: Feature) = apply { data = value }
    fun featureCollection(value: FeatureCollection) = apply { data = value }

    class Builder(val sourceId: String) {
        val options = HashMap<String, Any?>()
        var data: Any? = null
        fun maxzoom(value: Long) = apply { options["maxzoom"] = value }
        fun tolerance(value: Double) = apply { options["tolerance"] = value }
        fun featureCollection(value: FeatureCollection) = apply { data = value }
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit) =
    GeoJsonSource(GeoJsonSource.Builder(id).apply(block))
