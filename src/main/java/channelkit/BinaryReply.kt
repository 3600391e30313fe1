package channelkit

import java.nio.ByteBuffer

/** Takes the answer to one binary message. */
fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}
