package app.zipfs.internal

import okio.Path.Companion.toPath

object ZipConstants {
    /** The root of an archive's paths. */
    @JvmField
    val ROOT = "/".toPath()
}
