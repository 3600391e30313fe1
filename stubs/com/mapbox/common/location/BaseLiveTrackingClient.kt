// Stands in for the Mapbox common live-tracking client: its name, lifecycle mode, and what its start
// and stop callbacks log.
package com.mapbox.common.location

import android.util.Log

open class BaseLiveTrackingClient(val name: String) {
    var lifecycleMode: LifecycleMode? = null

    enum class LifecycleMode { Foreground, Background }

    companion object {
        /** The start callback: a failure is logged. */
        @JvmStatic
        fun a(error: LocationError?) {
            if (error != null) Log.e("LiveTrackingClient", "Failed to start: $error")
        }

        /** The stop callback: a failure is logged. */
        @JvmStatic
        fun c(error: LocationError?) {
            if (error != null) Log.e("LiveTrackingClient", "Failed to stop: $error")
        }
    }
}
