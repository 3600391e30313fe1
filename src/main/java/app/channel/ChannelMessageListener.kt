package app.channel

/** Handles the method calls that arrive on a channel; each is answered through result. */
interface ChannelMessageListener {
    fun onMethodCall(call: ChannelMethodCall, result: MethodCallMessage)
}
