package flowkit

import kotlinx.coroutines.flow.FlowCollector

/** Receives the values of a flow. */
interface FlowSink : FlowCollector<Any?>
