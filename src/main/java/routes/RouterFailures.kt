package routes

/** A router failure: its message, cause, URL and code. */
class RouterFailures(val message: String, val throwable: Throwable?, val url: String?, val code: Int) {
    companion object {
        @JvmStatic
        fun create(message: String, throwable: Throwable?, url: String?, code: Int) = RouterFailures(message, throwable, url, code)
    }
}
