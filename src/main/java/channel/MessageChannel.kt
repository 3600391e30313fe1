package channel

import channelkit.MessageTransport
import channelsupport.HandlerAdapter
import taskqueue.HandlerQueue
import java.io.Serializable
import java.nio.ByteBuffer

/** Turns a channel's messages into bytes and back. */
interface ChannelCodec {
    fun encode(message: Serializable?): ByteBuffer?
    fun decode(message: ByteBuffer?): Serializable?
}

/** Receives the reply to a message sent on a channel. */
fun interface ReplyCallback {
    fun reply(message: Any?)
}

/** Answers the messages that arrive on a channel. */
fun interface ChannelHandler {
    fun onMessage(message: Any?, reply: ReplyCallback)
}

/** The binary messenger under the names the message channel calls; sends with [MessageTransport.send]. */
interface ChannelMessenger : MessageTransport {
    fun setHandler(name: String, handler: HandlerAdapter?) = setMessageHandler(name, handler)
    fun setQueuedHandler(name: String, handler: HandlerAdapter?, queue: HandlerQueue) = setMessageHandler(name, handler, queue)
}

/** Decodes a binary reply with the channel's codec (kind 0) and hands it to the sender's callback. */
class ReplyAdapter(@JvmField val kind: Int, private val channel: voice.VoiceFetchComponent, private val callback: ReplyCallback) :
    channelkit.BinaryReply {
    override fun reply(reply: ByteBuffer?) = callback.reply((channel.flags as ChannelCodec).decode(reply))
}
