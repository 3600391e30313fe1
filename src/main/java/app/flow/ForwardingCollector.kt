package app.flow

import flow.StreamCollector

/** Passes each value collected upstream on to the downstream collector. */
class ForwardingCollector(private val collector: StreamCollector, private val kind: Int) : StreamCollector {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
