package app.annotation

import com.mapbox.api.directions.v5.models.LegAnnotation
import com.mapbox.api.directions.v5.models.MaxSpeed

/** The annotation lists a route refresh merges, each read from a [LegAnnotation] by [values]. */
object AnnotationKeys {
    class Key<T>(val values: (LegAnnotation) -> List<T>?)

    val congestionNumeric = Key<Int> { it.congestionNumeric() }
    val congestion = Key<String> { it.congestion() }
    val distance = Key<Double> { it.distance() }
    val duration = Key<Double> { it.duration() }
    val speed = Key<Double> { it.speed() }
    val maxspeed = Key<MaxSpeed> { it.maxspeed() }
}
