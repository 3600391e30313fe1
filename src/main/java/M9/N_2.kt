package M9

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import app.support.Continuation

/** A state flow (obfuscated name): collecting it never completes; each new value is emitted. */
class N_2(initial: Any?) : g_2 {
    private val state = MutableStateFlow(initial)

    var value: Any?
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun u(collector: h_2, continuation: Continuation<Unit>): Any? {
        val collect: suspend () -> Unit = { state.collect(collector) }
        return collect.startCoroutineUninterceptedOrReturn(continuation)
    }
}
