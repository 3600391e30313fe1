package flowkit

/** An upstream flow that another flow collects from. */
interface BaseFlowSource : FlowSource
