package flowkit

/** A flow that hands its values to a sink. */
interface FlowSource {
    suspend fun collect(collector: FlowSink)
}
