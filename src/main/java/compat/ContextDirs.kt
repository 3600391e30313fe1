package compat

import android.content.Context
import java.io.File

object ContextDirs {
    /** The directory whose files are left out of backups. */
    @JvmStatic
    fun noBackupFilesDir(context: Context): File = context.noBackupFilesDir
}
