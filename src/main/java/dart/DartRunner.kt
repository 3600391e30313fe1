package dart

import channel.CallHandler
import channel.ChannelCall
import channel.Messenger
import engine.ReplyResult
import io.flutter.embedding.engine.dart.DartExecutor

/** The engine's Dart executor as the method channels use it: delivers each call to its channel's handler. */
class DartRunner : DartExecutor(), Messenger {
    override fun setHandler(name: String, handler: CallHandler?) = setMessageHandler(name, handler)

    /** Delivers a call from the Dart side; a channel with no handler replies null. */
    fun send(name: String, call: ChannelCall, reply: (Any?) -> Unit) {
        val handler = getMessageHandler(name) as CallHandler? ?: return reply(null)
        handler.onMethodCall(call, ReplyResult(reply))
    }
}
