package arrowlayers

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** The arrow layers' zoom-stepped opacities and the feature properties that hold the head bearing. */
object ArrowConstants {
    private const val MIN_ZOOM = 14.0

    val shaftCasingOpacity = listOf(Expression("zoom", emptyList()), 0.0, MIN_ZOOM, 1.0)
    val shaftOpacity = shaftCasingOpacity
    val headCasingOpacity = shaftCasingOpacity
    val headOpacity = shaftCasingOpacity
    const val headCasingRotation = "mapbox-navigation-arrow-bearing"
    const val headRotation = "mapbox-navigation-arrow-bearing"
}
