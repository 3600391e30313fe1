package M9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A mapped flow (obfuscated name): block's result for each upstream value. */
class v_2(private val upstream: Flow<Any?>, private val block: suspend (Any?) -> Any?, kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { collector.emit(block(it)) }
}
