// Stands in for the Mapbox common location service: its live-tracking clients by id.
package com.mapbox.common.location

class LocationServiceImpl {
    val clients = HashMap<String, BaseLiveTrackingClient>()

    companion object {
        /** The client with this id (made on first use), set to the lifecycle mode. */
        @JvmStatic
        fun b(impl: LocationServiceImpl, id: String, mode: BaseLiveTrackingClient.LifecycleMode): Any =
            impl.clients.getOrPut(id) { BaseLiveTrackingClient(id) }.also { it.lifecycleMode = mode }
    }
}
