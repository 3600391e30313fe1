// Stands in for the Mapbox point annotation options: a marker to place on the map.
package com.mapbox.maps.plugin.annotation.generated

open class PointAnnotationOptions
