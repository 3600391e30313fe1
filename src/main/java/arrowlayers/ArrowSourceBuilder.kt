package arrowlayers

import arrowoptions.ArrowOptions
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/** Sets up the arrow's shaft (kind 0) or head (kind 1) source, empty until an update comes. */
class ArrowSourceBuilder(val options: ArrowOptions, val kind: Int) : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(builder: GeoJsonSource.Builder) {
        builder.maxzoom(16).featureCollection(FeatureCollection.fromFeatures(emptyList()))
        if (kind == 0) builder.tolerance(0.375)
    }
}
