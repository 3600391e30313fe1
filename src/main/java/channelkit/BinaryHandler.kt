package channelkit

import java.nio.ByteBuffer

/** Handles the binary messages that arrive on one channel. */
fun interface BinaryHandler {
    fun onMessage(message: ByteBuffer?, reply: BinaryReply)
}
