package channelcore

import app.core.TaskQueueHandle
import channelkit.BinaryReply
import channelkit.JsonCodec
import channelkit.MessageTransport

/** A named channel on a messenger whose messages the codec encodes. */
class TypedMessageChannel(
    val messenger: MessageTransport,
    val name: String,
    val codec: JsonCodec,
    val taskQueue: TaskQueueHandle?
) {
    /** Sends the message; [callback] gets the decoded answer. */
    fun send(message: Any?, callback: ((Any?) -> Unit)?) {
        messenger.send(
            name,
            codec.encodeMessage(message),
            if (callback == null) null else BinaryReply { callback(codec.decodeMessage(it)) }
        )
    }
}
