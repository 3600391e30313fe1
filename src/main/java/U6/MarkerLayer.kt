package U6

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** A marker layer: the point annotations it shows on each map view. */
class MarkerLayer {
    val shown = HashMap<MapView, MutableList<PointAnnotationOptions>>()
}
