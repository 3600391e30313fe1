// Stands in for the Mapbox common location client's start and stop callback: a null error on success.
package com.mapbox.common.location

fun interface LocationClientStartStopCallback {
    fun run(error: LocationError?)
}
