/*
 * Backs a FlowSource with a MutableStateFlow, so reads and writes of value go straight to that
 * flow.
 */
package M9

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import app.support.Continuation

/** A state flow: collecting it never completes; each new value is emitted. */
class StateSource(initial: Any?) : FlowSource {
    private val state = MutableStateFlow(initial)

    var value: Any?
        get() = state.value
        set(value) {
            state.value = value
        }

    /**
     * Collecting a state flow never returns, so the coroutine started here ends only by
     * cancellation.
     */
    override fun u(collector: Collector, continuation: Continuation<Unit>): Any? {
        val collect: suspend () -> Unit = { state.collect(collector) }
        return collect.startCoroutineUninterceptedOrReturn(continuation)
    }
}
