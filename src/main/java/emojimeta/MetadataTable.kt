package emojimeta

import java.nio.ByteBuffer

/** A FlatBuffers table in a buffer: the emoji font's metadata list, or one of its items. */
open class MetadataTable(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    /** Where the field at this vtable offset starts, relative to position; 0 when it is absent. */
    fun fieldOffset(vtableOffset: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (vtableOffset < buffer.getShort(vtable)) buffer.getShort(vtable + vtableOffset).toInt() else 0
    }
}
