// Stands in for the Mapbox common location client's start and stop callback.
package com.mapbox.common.location

fun interface LocationClientStartStopCallback {
    fun onComplete(error: String?)
}
