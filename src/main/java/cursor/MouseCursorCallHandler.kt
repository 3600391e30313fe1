/*
 * Answers mouse-cursor channel calls by storing the requested cursor kind and replying true.
 */
package cursor

import app.bridge.MultiPurposeHandler
import channel.CallHandler
import channel.CallResult
import channel.ChannelCall

/** The mouse-cursor channel: records the system cursor that Dart activates. */
class MouseCursorCallHandler(private val kind: Int, private val owner: MultiPurposeHandler) : CallHandler {
    @JvmField
    var cursorKind: String? = null

    override fun onMethodCall(call: ChannelCall, result: CallResult) {
        if (call.method != "activateSystemCursor") return result.notImplemented()
        try {
            // Arguments that are not a map, or a kind that is missing or not a string, throw
            // inside the try and become an error reply instead of a success.
            cursorKind = (call.arguments as Map<*, *>)["kind"] as String
            result.success(true)
        } catch (e: Exception) {
            result.error("error", "Error when setting cursors: " + e.message, null)
        }
    }
}
