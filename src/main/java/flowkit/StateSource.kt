package flowkit

/** A flow of state values. */
interface StateSource : BaseFlowSource
