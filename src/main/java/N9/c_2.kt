package N9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/** Flow combining (obfuscated name). */
object c_2 {
    /** Whenever one of flows emits, block gets the latest value of each and emits to collector. */
    suspend fun a(collector: FlowCollector<Any?>, block: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit, flows: Array<out Flow<Any?>>) =
        combineTransform(*flows, transform = block).collect(collector)
}
