package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A cold flow under the project's name: collecting it runs invokeSuspend. */
interface Stream : Flow<Any?> {
    suspend fun invokeSuspend(collector: StreamCollector)

    override suspend fun collect(collector: FlowCollector<Any?>) =
        invokeSuspend(collector as? StreamCollector ?: StreamCollector { collector.emit(it) })
}

/** Receives the values of a Stream. */
fun interface StreamCollector : FlowCollector<Any?>
