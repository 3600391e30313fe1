package app.zipfs.internal

import okio.Path

object ZipEntries {
    /** Classpath roots serve resources: class files are left out. */
    @JvmStatic
    fun keepPath(path: Path) = !path.name.endsWith(".class", ignoreCase = true)
}
