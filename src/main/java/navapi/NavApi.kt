package navapi

/** A request the navigation view's API refuses. */
class NavApiException(message: String) : Exception(message)

/** Builds the navigation view's options. */
class NavOptionsBuilder {
    @JvmField
    var mapStyle: Any? = null
}
