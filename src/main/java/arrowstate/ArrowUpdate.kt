package arrowstate

import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** The maneuver arrow's layer visibilities and source features to apply to a style. */
class ArrowUpdate(
    val layerVisibilities: List<Pair<String, Visibility>>,
    val headFeature: Feature?,
    val shaftFeature: Feature?
)
