package flow

import channel.CallHandler
import channel.CallResult
import channel.ChannelCall

/**
 * A channel's handler holder: delegate is what the channel's calls reach (the platform-views
 * delegate). As the keyboard channel's handler it answers the pressed-keys state, which is empty
 * while no keyboard delegate is set.
 */
class ChannelCallHandler(@JvmField val owner: Any?) : CallHandler {
    @JvmField
    var delegate: Any? = null

    override fun onMethodCall(call: ChannelCall, result: CallResult) {
        if (call.method != "getKeyboardState") return result.notImplemented()
        result.success((delegate as? Map<*, *>) ?: HashMap<Long, Long>())
    }
}
