// Stands in for the Mapbox common SDK's location error.
package com.mapbox.common.location

class LocationError(val code: String, val message: String) {
    override fun toString() = "LocationError(code=$code, message=$message)"
}
