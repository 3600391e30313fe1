package O7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The route line state (obfuscated name): b the primary route, c all routes, i and k_2 its query and render jobs. */
class RouteLineState(val options: P7.RouteLineOptions) {
    /** a the job, b the scope it runs. */
    class Jobs(@JvmField val a: Job = SupervisorJob()) {
        @JvmField
        val b = CoroutineScope(a + Dispatchers.Main.immediate)
    }

    @JvmField var b: m5.NavigationRoute? = null
    @JvmField var c: Iterable<m5.NavigationRoute> = emptyList()
    @JvmField val i = Jobs()
    @JvmField val k_2 = Jobs()
    var indicator: com.mapbox.geojson.Point? = null
    var style: com.mapbox.maps.Style? = null

    fun setRoutes(routes: List<m5.NavigationRoute>) {
        c = routes
        b = routes.firstOrNull()
    }
}
