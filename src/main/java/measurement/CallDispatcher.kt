package measurement

import channel.CallHandler
import channel.CallResult
import channel.ChannelCall

/** Answers the navigation channel's calls, which need nothing done on this side, with success. */
class CallDispatcher(val kind: Int) : CallHandler {
    override fun onMethodCall(call: ChannelCall, result: CallResult) = result.success(null)
}
