package channel

/** Answers the method calls that arrive on a channel. */
interface CallHandler {
    fun onMethodCall(call: ChannelCall, result: CallResult)
}

/** The reply to one method call. */
interface CallResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}

/** One method call: its name and its decoded arguments. */
class ChannelCall(@JvmField val method: String?, @JvmField val arguments: Any?)

/** Where channels register their handlers by channel name. */
interface Messenger {
    fun setHandler(name: String, handler: CallHandler?)
}

/** The standard message encoding that the engine's channels use. */
class StandardCodec {
    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}

/** A named method channel on a messenger. */
class Channel(private val messenger: Messenger, private val name: String, private val codec: Any) {
    fun setHandler(handler: CallHandler?) = messenger.setHandler(name, handler)
}
