// Stands in for the Mapbox line and symbol layers: each setter keeps its value.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Each setter only records its value in properties, which Style reads directly; in Mapbox, a layer
 * already added to a style also pushes every value it is set to into that style.
 */
class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override fun visibility(visibility: Visibility) = set("visibility", visibility)
    fun lineColor(value: Expression) = set("line-color", value)
    fun lineWidth(value: Double) = set("line-width", value)
    fun lineCap(value: LineCap) = set("line-cap", value)
    fun lineJoin(value: LineJoin) = set("line-join", value)
    fun lineOpacity(value: Expression) = set("line-opacity", value)
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override fun visibility(visibility: Visibility) = set("visibility", visibility)
    fun iconImage(value: String) = set("icon-image", value)
    fun iconAllowOverlap(value: Boolean) = set("icon-allow-overlap", value)
    fun iconIgnorePlacement(value: Boolean) = set("icon-ignore-placement", value)
    fun iconSize(value: Double) = set("icon-size", value)
    fun iconOffset(value: List<Double>) = set("icon-offset", value)
    fun iconRotationAlignment(value: IconRotationAlignment) = set("icon-rotation-alignment", value)
    fun iconRotate(value: Expression) = set("icon-rotate", value)
    fun iconOpacity(value: Expression) = set("icon-opacity", value)
}
