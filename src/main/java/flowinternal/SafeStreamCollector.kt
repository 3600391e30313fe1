package flowinternal

import app.flow.MapSetupFunction
import app.support.FlowHost
import flow.StreamCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlin.coroutines.CoroutineContext

/**
 * Collects for a flow builder and enforces the flow invariant: every value is emitted in the
 * collector's own context, from its coroutine.
 */
class SafeStreamCollector(private val collector: StreamCollector, override val context: CoroutineContext) :
    StreamCollector, FlowHost {
    private val contextSize = context.fold(0) { count, _ -> count + 1 }
    private var lastContext: CoroutineContext? = null

    override suspend fun emit(value: Any?) {
        val current = currentCoroutineContext()
        if (current !== lastContext) {
            checkContext(current)
            lastContext = current
        }
        collector.emit(value)
    }

    private fun checkContext(current: CoroutineContext) {
        val matched = current.fold<Any?>(0, MapSetupFunction(1, this))
        if (matched != contextSize) {
            throw IllegalStateException(
                "Flow invariant is violated:\n\t\tFlow was collected in $context,\n\t\t" +
                    "but emission happened in $current.\n\t\tPlease refer to 'flow' documentation or use 'flowOn' instead"
            )
        }
    }

    /** Ends the collection: the next emission checks its context again. */
    fun releaseIntercepted() {
        lastContext = null
    }
}
