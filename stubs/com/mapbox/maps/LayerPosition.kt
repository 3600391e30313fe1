// Stands in for the Mapbox layer position: the layer to go above or below, or an index.
package com.mapbox.maps

class LayerPosition(val above: String?, val below: String?, val at: Int?)
