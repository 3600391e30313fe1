// Stands in for the Mapbox common location service: the lifecycle mode of each live-tracking client by id.
package com.mapbox.common.location

class LocationServiceImpl {
    val modes = HashMap<String, BaseLiveTrackingClient.LifecycleMode>()

    companion object {
        /** Sets the client's lifecycle mode and gives the one it had. */
        @JvmStatic
        fun b(impl: LocationServiceImpl, id: String, mode: BaseLiveTrackingClient.LifecycleMode): Any? = impl.modes.put(id, mode)
    }
}
