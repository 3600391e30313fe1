package measurement

import channel.CallHandler
import channel.CallResult
import channel.ChannelCall

/** The back-gesture channel's handler: Dart's calls on it are acknowledged. */
class BackGestureCallHandler(private val kind: Int) : CallHandler {
    override fun onMethodCall(call: ChannelCall, result: CallResult) = result.success(null)
}
