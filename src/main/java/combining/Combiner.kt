package combining

import app.flow.MapCoroutine
import flow.Stream
import flow.StreamCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

/** Kind 14: transform of both flows' latest values, paired with index 0 as a route choice. */
class Combiner(val first: Flow<Any?>, val second: Flow<Any?>, val transform: z9.ThreeArgFunction, val kind: Int) : Stream {
    override suspend fun invokeSuspend(collector: StreamCollector) =
        combineTransform(first, second, transform = MapCoroutine(transform, null)).collect(StreamCollector { collector.emit(Pair(it, 0)) })
}
