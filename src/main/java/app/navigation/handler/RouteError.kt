package app.navigation.handler

/** Why a route request failed. */
class RouteError(val message: String?, val throwable: Throwable?)
