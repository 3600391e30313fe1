// Stands in for the Mapbox common live-tracking client: its name and lifecycle mode.
package com.mapbox.common.location

open class BaseLiveTrackingClient(val name: String) {
    var lifecycleMode: LifecycleMode? = null

    enum class LifecycleMode { Foreground, Background }
}
