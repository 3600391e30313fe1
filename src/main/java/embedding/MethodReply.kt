package embedding

import channelkit.CallResult

/** The answer to one method call, as the engine hands it in. */
interface MethodReply : CallResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
}
