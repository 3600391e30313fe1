/*
 * Builds database configurations that always use the no-backup directory, and offers a static
 * helper that makes sure a history path exists on disk. create rejects a builder without a
 * callback or name, or a factory without a context, then copies the callback and name into a new
 * builder with the no-backup flag set and passes its values to the implementation class.
 */
package app.history

import database.ConfigurationFactory
import database.DatabaseConfiguration
import databaseconfig.Builder
import databaseimpl.DatabaseConfigurationImpl
import app.navigation2.NavUtils

import android.content.Context
import android.text.TextUtils

import java.io.File

class DatabaseConfigurationFactory(private val context: Context?) : ConfigurationFactory {

    override fun create(configuration: Builder): DatabaseConfiguration {
        // The checks run in this order, so a builder that lacks both a callback and a name reports
        // the missing callback.
        if (configuration.callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        if (context == null) {
            throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        }
        if (TextUtils.isEmpty(configuration.name)) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        // Same configuration, but stored in the no backup directory
        val noBackupConfiguration = Builder(
            context, configuration.name,
            configuration.callback, true
        )
        return DatabaseConfigurationImpl(
            noBackupConfiguration.context, noBackupConfiguration.name,
            noBackupConfiguration.callback, noBackupConfiguration.noBackupDirectory
        )
    }

    companion object {
        @JvmStatic
        fun ensureHistoryFile(filePath: String): String? {
            val file = File(filePath)
            // mkdirs creates the path and any missing parents as directories. The second exists
            // check decides the result, so if mkdirs fails the helper logs an error and returns
            // null.
            if (!file.exists()) {
                file.mkdirs()
            }
            if (file.exists()) {
                NavUtils.logInfo("Initial size is ${file.length()} bytes", "HistoryFiles")
                return file.absolutePath
            } else {
                NavUtils.logError(
                    "Unable to create a file, it may be the HistoryRecorderOptions ${file.absolutePath}", "HistoryFiles"
                )
                return null
            }
        }
    }
}
