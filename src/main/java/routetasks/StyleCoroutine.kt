package routetasks

import app.map.route.MapRouteController
import kotlinx.coroutines.flow.FlowCollector
import com.mapbox.navigation.core.MapboxNavigation

/** Kind 5: the chosen pair's routes become the controller's route line routes. */
class StyleCoroutine(val kind: Int, val controller: MapRouteController, val navigation: MapboxNavigation) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = controller.stateHolder.setRoutes((value as Pair<*, *>).first as List<m5.NavigationRoute>)
}
