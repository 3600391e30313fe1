/*
 * Lets a flow be written as u, which gets a Collector and a continuation; collect wraps the
 * caller's collector through Collector.of and suspends on u.
 */
package M9

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.support.Continuation

/** A flow that u collects. */
interface FlowSource : Flow<Any?> {
    fun u(collector: Collector, continuation: Continuation<Unit>): Any?

    override suspend fun collect(collector: FlowCollector<Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { u(Collector.of(collector), coroutines.ContinuationAdapter.of(it)) }
}
