package app.io

import java.io.EOFException

/** A growable byte buffer: writes append, reads consume from the front. */
class DataBuffer {
    private var data = ByteArray(32)
    private var start = 0
    private var end = 0

    val size: Long
        get() = (end - start).toLong()

    fun writeByte(value: Int): DataBuffer {
        ensure(1)
        data[end++] = value.toByte()
        return this
    }

    fun writeUtf8(text: String): DataBuffer {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ensure(bytes.size)
        bytes.copyInto(data, end)
        end += bytes.size
        return this
    }

    @Throws(EOFException::class)
    fun readByteArray(byteCount: Long): ByteArray {
        if (byteCount < 0 || byteCount > size) throw EOFException("size=$size byteCount=$byteCount")
        val result = data.copyOfRange(start, start + byteCount.toInt())
        start += byteCount.toInt()
        return result
    }

    private fun ensure(count: Int) {
        if (end + count > data.size) {
            data = data.copyOfRange(start, maxOf(data.size * 2, end - start + count) + start)
            end -= start
            start = 0
        }
    }
}
