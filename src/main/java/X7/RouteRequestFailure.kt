package X7

/** A route request failure. */
data class RouteRequestFailure(val url: String, val message: String)
