package streams

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Receives the values of a stream. */
interface FlowEmitter : FlowCollector<Any?>

/** A service's current state. */
class ServiceState(@JvmField val state: StateFlow<Any?>)
