package app.zipfs

import okio.FileSystem

object ZipFileSystems {
    /** The machine's own file system. */
    @JvmField
    val SYSTEM: FileSystem = FileSystem.SYSTEM
}
