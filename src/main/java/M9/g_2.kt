package M9

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.support.Continuation

/** Flow (obfuscated name): u is collect. */
interface g_2 : Flow<Any?> {
    fun u(collector: h_2, continuation: Continuation<Unit>): Any?

    override suspend fun collect(collector: FlowCollector<Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { u(h_2.of(collector), coroutines.ContinuationAdapter.of(it)) }
}
