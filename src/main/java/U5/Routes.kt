package U5

/** A route's place in the routes result: a its index. */
class g_2(@JvmField val a: Int)

/** The routes result: b maps a route id to its g_2. */
class h_2(@JvmField val b: Map<String, g_2>)
