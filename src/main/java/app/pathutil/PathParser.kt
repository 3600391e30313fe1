package app.pathutil

import app.io.DataBuffer
import app.io.FilePath

object PathParser {
    @JvmField
    val separatorBytes: ByteArray = FilePath.separator.toByteArray()

    /**
     * Reads the buffer's text as a path: '/' and '\' both separate, empty and "." segments go. With
     * normalize, ".." also removes the segment before it (or goes, at the root).
     */
    @JvmStatic
    fun parse(buffer: DataBuffer, normalize: Boolean): FilePath {
        val text = String(buffer.readByteArray(buffer.size), Charsets.UTF_8)
        val absolute = text.startsWith("/") || text.startsWith("\\")
        val segments = ArrayList<String>()
        for (segment in text.split('/', '\\')) {
            when {
                segment.isEmpty() || segment == "." -> {}
                normalize && segment == ".." && segments.isNotEmpty() && segments.last() != ".." ->
                    segments.removeAt(segments.size - 1)
                normalize && segment == ".." && absolute -> {}
                else -> segments.add(segment)
            }
        }
        val joined = segments.joinToString(FilePath.separator)
        return FilePath(if (absolute) FilePath.separator + joined else joined.ifEmpty { "." })
    }
}
