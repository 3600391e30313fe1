// Stands in for a feature found by a Mapbox map query: the feature, its source and layer.
package com.mapbox.maps

import com.mapbox.geojson.Feature

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)
