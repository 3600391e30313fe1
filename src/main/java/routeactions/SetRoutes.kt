package routeactions

/** Store action: show these routes. */
class SetRoutes(@JvmField val routes: List<*>)
