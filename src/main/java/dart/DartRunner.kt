package dart

import channel.CallHandler
import channel.ChannelCall
import channel.ChannelMessenger
import channel.ReplyAdapter
import channelsupport.HandlerAdapter
import taskqueue.HandlerQueue
import java.nio.ByteBuffer
import channel.Messenger
import engine.ReplyResult
import io.flutter.embedding.engine.dart.DartExecutor

/** The engine's Dart executor as the method channels use it: delivers each call to its channel's handler. */
class DartRunner : DartExecutor(), Messenger, ChannelMessenger {
    override fun setHandler(name: String, handler: CallHandler?) = setMessageHandler(name, handler)

    /** Delivers a call from the Dart side; a channel with no handler replies null. */
    fun send(name: String, call: ChannelCall, reply: (Any?) -> Unit) {
        val handler = getMessageHandler(name) as CallHandler? ?: return reply(null)
        handler.onMethodCall(call, ReplyResult(reply))
    }

    override fun setHandler(name: String, handler: HandlerAdapter?) = setMessageHandler(name, handler)

    override fun setQueuedHandler(name: String, handler: HandlerAdapter?, queue: HandlerQueue) =
        setMessageHandler(name, handler?.also { it.queue = queue })

    /** Delivers a binary message to its channel's handler, on the handler's queue if it has one; no handler replies null. */
    override fun send(name: String, message: ByteBuffer?, reply: ReplyAdapter?) {
        val handler = getMessageHandler(name) as? HandlerAdapter ?: return run { reply?.reply(null) }
        val task = Runnable { handler.onMessage(message) { reply?.reply(it) } }
        handler.queue?.post(task) ?: task.run()
    }
}
