package app.navigation.handler

object RouteErrorFactory {
    /** The last two parameters are the defaults' slot and mask of the compiled call; they are not read. */
    @JvmStatic
    fun create(message: String?, throwable: Throwable?, unused: Any?, mask: Int): RouteError =
        RouteError(message, throwable)
}
