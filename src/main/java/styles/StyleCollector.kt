package styles

import kotlinx.coroutines.flow.FlowCollector
import routetasks.FlowTarget

/** Hands each collected value on; kind 1 gives it to a [FlowTarget], kind 5 routes to a MapRouteController's route line state. */
class StyleCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as FlowTarget).accept(value)
            5 -> @Suppress("UNCHECKED_CAST")
            (target as app.map.route.MapRouteController).stateHolder.setRoutes(value as List<m5.NavigationRoute>)
            else -> throw IllegalStateException("StyleCollector kind $kind is not built")
        }
    }
}
