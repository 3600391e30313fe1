package styles

import kotlinx.coroutines.flow.FlowCollector
import routetasks.FlowTarget

/** Hands each collected value on; kind 1 gives it to a [FlowTarget]. */
class StyleCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as FlowTarget).accept(value)
            else -> throw IllegalStateException("StyleCollector kind $kind is not built")
        }
    }
}
