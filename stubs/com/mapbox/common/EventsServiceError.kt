// Stands in for the Mapbox common SDK's events service error.
package com.mapbox.common

class EventsServiceError(val message: String) {
    override fun toString() = "EventsServiceError(message=$message)"
}
