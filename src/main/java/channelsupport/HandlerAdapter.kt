package channelsupport

import channel.ChannelCodec
import channel.ChannelHandler
import channelkit.BinaryHandler
import channelkit.BinaryReply
import java.io.Serializable
import java.nio.ByteBuffer

/** Decodes a binary message with the channel's codec (kind 3), lets the handler answer and encodes the answer. */
class HandlerAdapter(@JvmField val kind: Int, private val channel: voice.VoiceFetchComponent, private val handler: ChannelHandler) :
    BinaryHandler {
    override fun onMessage(message: ByteBuffer?, reply: BinaryReply) {
        val codec = channel.flags as ChannelCodec
        handler.onMessage(codec.decode(message)) { reply.reply(codec.encode(it as Serializable?)) }
    }
}
