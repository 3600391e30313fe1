// Stands in for the Mapbox location puck: the marker a location component draws at the user's position.
package com.mapbox.maps.plugin

open class LocationPuck
