package dart

import channel.CallHandler
import channel.ChannelCall
import channel.Messenger
import engine.ReplyResult

/** The engine's messenger: keeps each channel's handler and delivers calls to it. */
class DartRunner : Messenger {
    private val handlers = HashMap<String, CallHandler>()

    override fun setHandler(name: String, handler: CallHandler?) {
        if (handler == null) handlers.remove(name) else handlers[name] = handler
    }

    /** Delivers a call from the Dart side; a channel with no handler replies null. */
    fun send(name: String, call: ChannelCall, reply: (Any?) -> Unit) {
        val handler = handlers[name] ?: return reply(null)
        handler.onMethodCall(call, ReplyResult(reply))
    }
}
