package app.store

import android.database.sqlite.SQLiteDatabase
import app.transport.EventContext

/** Stores when the context's next upload may start. */
class NextCallTimeUpdate(private val nextCallTime: Long, private val context: EventContext) {
    fun invoke(database: SQLiteDatabase): Any? {
        database.execSQL(
            "INSERT OR REPLACE INTO transport_contexts VALUES (?, ?, ?)",
            arrayOf(context.backendName, context.priority, nextCallTime)
        )
        return null
    }
}
