package routing

import java.net.URL

/** Why a route request failed: the request URL, the router's origin, the message, the code and the cause. */
data class RouteFailure(
    val url: URL,
    val routerOrigin: RouteOrigin,
    val message: String,
    val code: Int?,
    val throwable: Throwable? = null
)
