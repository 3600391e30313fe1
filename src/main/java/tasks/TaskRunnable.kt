package tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.mapbox.navigation.core.MapboxNavigation

/** Kind 15: on each upstream value, the navigation's current routes and primary index as a pair. */
class TaskRunnable(val kind: Int, private val upstream: Flow<Any?>, private val navigation: MapboxNavigation) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect { collector.emit(Pair(navigation.e.c(), navigation.e())) }
}
