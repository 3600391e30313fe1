package app.latest

import app.latest.model.LatestRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.support.Continuation

/**
 * Flattens the newest value of [source]: a flow has its values emitted, anything else is emitted
 * as it is; [latest] holds the value being expanded. [completion] is the continuation slot of a
 * compiled lambda, empty for a fresh transform.
 */
class LatestTransform(
    val completion: Continuation<Unit>?,
    val source: LatestSource,
    val latest: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val request: LatestRequest,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        latest.element = value
        if (value is Flow<*>) collector.emitAll(value as Flow<Any?>) else collector.emit(value)
    }
}
