package channel

/** The reply to a platform-channel method call. */
interface MethodResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
}
