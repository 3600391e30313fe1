// Stands in for okio's buffered source under the obfuscated name the code calls; the reads go to
// the served okio.
package com.google.android.gms.internal.measurement

import okio.BufferedSource
import okio.Source
import okio.buffer
import java.io.Closeable

class b2_2 private constructor(private val source: BufferedSource) : Closeable {
    fun readIntLe() = source.readIntLe()
    fun readShortLe() = source.readShortLe()
    fun readLongLe() = source.readLongLe()
    fun readUtf8(byteCount: Long) = source.readUtf8(byteCount)
    fun skip(byteCount: Long) = source.skip(byteCount)

    /** Reads past [byteCount] bytes. */
    fun consume(byteCount: Int) = source.skip(byteCount.toLong())

    override fun close() = source.close()

    companion object {
        @JvmStatic
        fun g(source: Source) = b2_2(source.buffer())
    }
}
