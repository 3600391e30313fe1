package app.store

import android.database.sqlite.SQLiteDatabase
import app.logging.DropReason

/** The events waiting for upload, the drop counts and each transport's next upload time. */
class SqliteEventStore(val database: SQLiteDatabase) {
    init {
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, num_attempts INTEGER NOT NULL DEFAULT 0)")
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, PRIMARY KEY (backend_name, priority))")
    }

    fun recordDropped(count: Int, reason: DropReason, transportName: String) {
        database.execSQL(
            "INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf(transportName, reason.name, count)
        )
    }

    fun inTransaction(update: NextCallTimeUpdate): Any? {
        database.beginTransaction()
        try {
            val result = update.invoke(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /** The event ids as an SQL list, "(1,2,3)". */
        @JvmStatic
        fun toIdList(events: Iterable<*>): String = events.joinToString(",", "(", ")")
    }
}
