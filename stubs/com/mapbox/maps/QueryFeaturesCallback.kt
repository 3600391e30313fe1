// Stands in for the Mapbox map's rendered-feature query callback.
package com.mapbox.maps

import com.mapbox.bindgen.Expected

fun interface QueryFeaturesCallback {
    fun run(result: Expected<String, List<QueriedFeature>>)
}
