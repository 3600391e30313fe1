/*
 * Decodes channel bytes as UTF-8 text, and a null buffer gives null.
 */
package channel

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/** Decodes a channel message as UTF-8 text. */
object StringCodecHelper {
    @JvmStatic
    fun decode(buffer: ByteBuffer?): String? {
        if (buffer == null) return null
        // This reads all remaining bytes, which moves the buffer's position to its limit.
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return String(bytes, StandardCharsets.UTF_8)
    }
}
