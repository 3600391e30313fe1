package databaseimpl

import android.content.Context
import database.DatabaseConfiguration
import java.io.File

/** A database in the no-backup folder, or where the context keeps its databases. */
class DatabaseConfigurationImpl(
    context: Context,
    override val name: String?,
    override val callback: Any?,
    noBackupDirectory: Boolean,
) : DatabaseConfiguration {
    override val path: File =
        if (noBackupDirectory) File(context.noBackupFilesDir, name!!) else context.getDatabasePath(name)
}
