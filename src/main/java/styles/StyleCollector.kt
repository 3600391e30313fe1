package styles

import kotlinx.coroutines.flow.FlowCollector

/** Hands each emission to its target; kind 5: routes to a MapRouteController's route line state. */
class StyleCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as app.map.route.MapRouteController).stateHolder.setRoutes(value as List<m5.g_2>)
    }
}
