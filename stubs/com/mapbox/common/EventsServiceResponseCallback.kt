// Stands in for the Mapbox common SDK's events service callback: null when an event was sent.
package com.mapbox.common

fun interface EventsServiceResponseCallback {
    fun run(error: EventsServiceError?)
}
