package W7

/** The original route request. */
class OriginalRequest(private val url: String) {
    fun a() = url
}

/** The fallback route request: b its URL. */
class FallbackRequest(@JvmField val b: String)
