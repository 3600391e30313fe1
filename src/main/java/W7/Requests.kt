package W7

/** The original route request. */
class c_2(private val url: String) {
    fun a() = url
}

/** The fallback route request: b its URL. */
class b_2(@JvmField val b: String)
