package dart

import app.core.TaskQueueHandle
import channel.CallHandler
import channel.ChannelCall
import channel.ChannelMessenger
import channelkit.BinaryHandler
import channelkit.BinaryReply
import channelkit.QueueOptions
import dartmessaging.DartMessageRouter
import java.nio.ByteBuffer
import channel.Messenger
import engine.ReplyResult
import io.flutter.embedding.engine.dart.DartExecutor

/** The engine's Dart executor as the channels use it: delivers each call or binary message to its channel's handler. */
class DartRunner : DartExecutor(), Messenger, ChannelMessenger {
    private val router = DartMessageRouter()

    override fun setHandler(name: String, handler: CallHandler?) = setMessageHandler(name, handler as Any?)

    /** Delivers a call from the Dart side; a channel with no handler replies null. */
    fun send(name: String, call: ChannelCall, reply: (Any?) -> Unit) {
        val handler = getMessageHandler(name) as CallHandler? ?: return reply(null)
        handler.onMethodCall(call, ReplyResult(reply))
    }

    override fun setMessageHandler(channel: String, handler: BinaryHandler?) = router.setMessageHandler(channel, handler, null)

    override fun setMessageHandler(channel: String, handler: BinaryHandler?, taskQueue: TaskQueueHandle?) =
        router.setMessageHandler(channel, handler, taskQueue)

    override fun makeBackgroundTaskQueue(options: QueueOptions) = router.makeBackgroundTaskQueue(options)

    override fun send(channel: String, message: ByteBuffer?) = router.send(channel, message, null)

    /** Delivers a binary message to its channel's handler, on the handler's queue if it has one; no handler replies null. */
    override fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) = router.send(channel, message, callback)
}
