/*
 * Adapts any FlowCollector to a continuation-passing emit. c takes a value and a continuation and
 * returns a result or the suspended marker, and emit suspends on that.
 */
package M9

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import app.support.Continuation

/** A flow collector: c is emit. */
interface Collector : FlowCollector<Any?> {
    fun c(value: Any?, continuation: Continuation<Unit>): Any?

    override suspend fun emit(value: Any?) =
        suspendCoroutineUninterceptedOrReturn<Unit> { c(value, coroutines.ContinuationAdapter.of(it)) }

    companion object {
        /** The collector itself, or one that emits to it. */
        fun of(collector: FlowCollector<Any?>): Collector = collector as? Collector ?: object : Collector {
            override fun c(value: Any?, continuation: Continuation<Unit>): Any? {
                val emit: suspend Any?.() -> Unit = { collector.emit(this) }
                return emit.startCoroutineUninterceptedOrReturn(value, continuation)
            }
        }
    }
}
