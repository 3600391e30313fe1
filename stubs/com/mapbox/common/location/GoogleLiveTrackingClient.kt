// Stands in for the Mapbox common live-tracking client over Google's location service.
package com.mapbox.common.location

class GoogleLiveTrackingClient(name: String) : BaseLiveTrackingClient(name) {
    var started = false

    companion object {
        /** A start that failed: the client stays stopped and the callback hears why. */
        @JvmStatic
        fun h(callback: LocationClientStartStopCallback?, client: GoogleLiveTrackingClient?, mode: LifecycleMode?, e: Exception) {
            client?.started = false
            callback?.run(LocationError("start", e.message ?: e.toString()))
        }
    }
}
