package U5

/** A route's place in the routes result: a its index. */
class RoutePlace(@JvmField val a: Int)

/** The routes result: places maps a route id to its RoutePlace. */
class RoutesResult(@JvmField val places: Map<String, RoutePlace>)
