package m5

import com.mapbox.api.directions.v5.models.DirectionsResponse

/** A navigation route (obfuscated name): g its id, j its routing data (a_3 reads it as its directions response). */
data class NavigationRoute(@JvmField val g: String, @JvmField val j: Any?) {
    val a_3: DirectionsResponse get() = j as DirectionsResponse

    companion object {
        /** A copy, with g and j replaced where given and their mask bits clear. */
        @JvmStatic
        fun a(route: NavigationRoute, g: String?, j: Any?, mask: Int): NavigationRoute =
            NavigationRoute(if (mask and 1 != 0) route.g else g!!, if (mask and 2 != 0) route.j else j)
    }
}
