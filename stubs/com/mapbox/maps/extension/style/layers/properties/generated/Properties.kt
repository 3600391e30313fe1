// Stands in for the Mapbox layer property values.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility { VISIBLE, NONE }
enum class LineCap { BUTT, ROUND, SQUARE }
enum class LineJoin { BEVEL, ROUND, MITER }
enum class IconRotationAlignment { MAP, VIEWPORT, AUTO }
