package O7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The route line state: the primary route, all routes, and its query and render jobs. */
class RouteLineState(val options: P7.RouteLineOptions) {
    /** A job and the scope it runs. */
    class Jobs(@JvmField val job: Job = SupervisorJob()) {
        @JvmField
        val scope = CoroutineScope(job + Dispatchers.Main.immediate)
    }

    @JvmField var primaryRoute: m5.NavigationRoute? = null
    @JvmField var routes: Iterable<m5.NavigationRoute> = emptyList()
    @JvmField val queryJobs = Jobs()
    @JvmField val renderJobs = Jobs()
    var indicator: com.mapbox.geojson.Point? = null
    var style: com.mapbox.maps.Style? = null

    fun setRoutes(routes: List<m5.NavigationRoute>) {
        this.routes = routes
        primaryRoute = routes.firstOrNull()
    }
}
