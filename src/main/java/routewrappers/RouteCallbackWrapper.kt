package routewrappers

/** Passes route results on to [delegate]. */
class RouteCallbackWrapper(@JvmField val delegate: Any?)
