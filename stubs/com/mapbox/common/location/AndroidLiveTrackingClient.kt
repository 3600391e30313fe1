// Stands in for the Mapbox common live-tracking client over Android's location manager.
package com.mapbox.common.location

import android.util.Log

class AndroidLiveTrackingClient : BaseLiveTrackingClient("android") {
    companion object {
        /** A location request that failed: the error is logged and no location comes back. */
        @JvmStatic
        fun e(error: LocationError): Any? {
            Log.w("LiveTrackingClient", "Location request failed: $error")
            return null
        }
    }
}
