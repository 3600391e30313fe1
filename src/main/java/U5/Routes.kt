package U5

/** A route's place in the routes result: a its index. */
class RoutePlace(@JvmField val a: Int)

/** The routes result: b maps a route id to its RoutePlace. */
class RoutesResult(@JvmField val b: Map<String, RoutePlace>)
