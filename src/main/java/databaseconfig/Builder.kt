package databaseconfig

import android.content.Context

/** A requested database configuration: its name, its open callback and whether it skips backups. */
class Builder(val context: Context, val name: String?, val callback: Any?, val noBackupDirectory: Boolean)
