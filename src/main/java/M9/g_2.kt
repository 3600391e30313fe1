package M9

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow (obfuscated name): u is collect. */
interface g_2 : Flow<Any?> {
    fun u(collector: h_2, continuation: r9.d_2<Unit>): Any?

    override suspend fun collect(collector: FlowCollector<Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { u(h_2.of(collector), coroutines.ContinuationAdapter.of(it)) }
}
