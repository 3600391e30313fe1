package m5

import com.mapbox.api.directions.v5.models.DirectionsResponse

/** A navigation route: its id and its routing data (directionsResponse reads it as its directions response). */
data class NavigationRoute(@JvmField val id: String, @JvmField val routingData: Any?) {
    val directionsResponse: DirectionsResponse get() = routingData as DirectionsResponse

    companion object {
        /** A copy, with id and routingData replaced where given and their mask bits clear. */
        @JvmStatic
        fun a(route: NavigationRoute, id: String?, routingData: Any?, mask: Int): NavigationRoute =
            NavigationRoute(if (mask and 1 != 0) route.id else id!!, if (mask and 2 != 0) route.routingData else routingData)
    }
}
