package app.support

import com.mapbox.maps.MapboxMap

/** Gives a map component its map. */
class MapAdapter(val mapboxMap: MapboxMap)
