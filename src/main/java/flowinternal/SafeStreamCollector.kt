package flowinternal

import flow.StreamCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlin.coroutines.CoroutineContext

/**
 * Collects for a flow builder and enforces the flow invariant: every value is emitted in the
 * collector's own context, from its coroutine.
 */
class SafeStreamCollector(private val collector: StreamCollector, private val context: CoroutineContext) : StreamCollector {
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
        val matched = current.fold(0) { count, element ->
            val expected = context[element.key]
            if (element.key === Job && element !== expected) {
                throw IllegalStateException(
                    "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\t" +
                        "Child of $element, expected child of $expected."
                )
            }
            if (element === expected) count + 1 else Int.MIN_VALUE
        }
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
