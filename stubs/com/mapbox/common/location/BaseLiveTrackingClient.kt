// Stands in for the Mapbox common live-tracking client.
package com.mapbox.common.location

open class BaseLiveTrackingClient {
    enum class LifecycleMode { Foreground, Background }
}
