package streams

import kotlinx.coroutines.flow.StateFlow

/** Receives the values of a stream. */
interface FlowEmitter : flow.StreamCollector

/** A service's current state. */
class ServiceState(@JvmField val state: StateFlow<Any?>)
