package app.io

import java.io.File

/** A file-system path, its segments joined by the separator. */
class FilePath(@JvmField val text: String) {
    override fun equals(other: Any?) = other is FilePath && other.text == text

    override fun hashCode() = text.hashCode()

    override fun toString() = text

    companion object {
        @JvmField
        val separator: String = File.separator
    }
}
