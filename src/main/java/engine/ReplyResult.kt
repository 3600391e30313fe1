package engine

import channel.CallResult

/**
 * Sends a handler's answer back as the reply envelope: a list of the result, a list of code,
 * message and details for an error, null when the method is not implemented.
 */
open class ReplyResult(private val reply: (Any?) -> Unit) : CallResult {
    override fun success(result: Any?) = reply(listOf(result))

    override fun error(code: String, message: String?, details: Any?) = reply(listOf(code, message, details))

    override fun notImplemented() = reply(null)
}
