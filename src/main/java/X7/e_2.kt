package X7

/** A route request failure. */
data class e_2(val url: String, val message: String)
