package channelkit

/** Handles the method calls of one method channel. */
interface ChannelMessageListener {
    fun onMethodCall(call: MethodInvocation, result: CallResult)
}
