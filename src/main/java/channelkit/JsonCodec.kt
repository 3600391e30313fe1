/*
 * Converts channel messages to and from UTF-8 JSON bytes, and null passes through as null. The
 * private constructor leaves one shared instance.
 */
package channelkit

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/** Encodes channel messages as UTF-8 JSON. */
class JsonCodec private constructor() {
    fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        // Strings become quoted JSON literals, and JSONObject.wrap turns maps and collections into
        // JSON objects and arrays.
        val text = if (message is String) JSONObject.quote(message) else JSONObject.wrap(message).toString()
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        // Flipping makes the direct buffer readable from its first byte.
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.flip() }
    }

    fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return JSONTokener(String(bytes, StandardCharsets.UTF_8)).nextValue()
    }

    companion object {
        @JvmField
        val instance = JsonCodec()
    }
}
