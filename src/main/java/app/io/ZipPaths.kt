/*
 * Converts a java.io.File to an okio Path through okio's extension.
 */
package app.io

import okio.Path
import okio.Path.Companion.toOkioPath
import java.io.File

object ZipPaths {
    @JvmStatic
    fun fromFile(file: File): Path = file.toOkioPath()
}
