package app.zipfs.internal

import okio.BufferedSource
import okio.Path
import java.io.IOException

/** A zip entry read from the central directory; a directory lists its [children]. */
class ZipEntryHeader(val canonicalPath: Path, val isDirectory: Boolean, val size: Long, val compressedSize: Long, val offset: Long) {
    val children = ArrayList<Path>()
}

object ZipUtils {
    private const val MAX_32 = 0xffffffffL

    @JvmStatic
    fun hex(value: Int) = "0x" + Integer.toHexString(value)

    private fun BufferedSource.u16() = readShortLe().toInt() and 0xffff

    private fun BufferedSource.u32() = readIntLe().toLong() and MAX_32

    /** Reads one central directory header; a zip64 extra field gives the sizes and offset that do not fit 32 bits. */
    @JvmStatic
    fun readEntry(source: BufferedSource): ZipEntryHeader {
        val signature = source.readIntLe()
        if (signature != 0x02014b50) throw IOException("bad zip: expected " + hex(0x02014b50) + " but was " + hex(signature))
        source.skip(16L) // versions, flags, method, time, date, crc
        var compressedSize = source.u32()
        var size = source.u32()
        val nameLength = source.u16()
        val extraLength = source.u16()
        val commentLength = source.u16()
        source.skip(8L) // disk, internal and external attributes
        var offset = source.u32()
        val name = source.readUtf8(nameLength.toLong())
        var remaining = extraLength.toLong()
        while (remaining >= 4) {
            val id = source.u16()
            var length = source.u16().toLong()
            remaining -= 4 + length
            if (id == 1) {
                if (size == MAX_32) { size = source.readLongLe(); length -= 8 }
                if (compressedSize == MAX_32) { compressedSize = source.readLongLe(); length -= 8 }
                if (offset == MAX_32) { offset = source.readLongLe(); length -= 8 }
            }
            source.skip(length)
        }
        source.skip(commentLength.toLong())
        return ZipEntryHeader(ZipConstants.ROOT.resolve(name), name.endsWith("/"), size, compressedSize, offset)
    }

    /** Indexes the entries by path, each under its parent directory, made where the zip has none. */
    @JvmStatic
    fun buildIndex(entries: List<Any?>): Map<Path, ZipEntryHeader> {
        val index = LinkedHashMap<Path, ZipEntryHeader>()
        index[ZipConstants.ROOT] = ZipEntryHeader(ZipConstants.ROOT, true, 0L, 0L, 0L)
        for (entry in entries.map { it as ZipEntryHeader }.sortedBy { it.canonicalPath }) {
            if (index.putIfAbsent(entry.canonicalPath, entry) != null) continue
            var child = entry
            while (true) {
                val parentPath = child.canonicalPath.parent ?: break
                val parent = index[parentPath]
                if (parent != null) { parent.children.add(child.canonicalPath); break }
                child = ZipEntryHeader(parentPath, true, 0L, 0L, 0L).also {
                    it.children.add(child.canonicalPath)
                    index[parentPath] = it
                }
            }
        }
        return index
    }
}
