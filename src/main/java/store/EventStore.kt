/*
 * Keeps events waiting for upload in a SQLite database. Events belong to rows of
 * transport_contexts and own payload chunks and metadata that are deleted along with them; dropped
 * events are tallied per log source and reason. onCreate builds the schema and seeds
 * global_log_event_state. inTransaction runs a function inside one transaction. loadEvents finds
 * the context's row through c and reads up to limit of its events, ordered by _id.
 */
package store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import app.map.route.DispatchCallback
import events.DropReason
import java.util.function.Supplier
import transport.TransportContext

/** The SQLite store of events waiting for upload, with their drop counts. */
class EventStore(
    context: Context?,
    val config: c2.StoreLimits,
    @JvmField val p: Clock,
    @JvmField val s: Supplier<Any?>
) : SQLiteOpenHelper(context, "events.db", null, 1) {
    fun interface Clock { fun b(): Long }

    val r get() = config

    /**
     * The ON DELETE CASCADE clauses take effect only while SQLite's foreign keys are on, and they
     * are off by default on each connection.
     */
    override fun onConfigure(db: SQLiteDatabase) = db.setForeignKeyConstraintsEnabled(true)

    override fun onCreate(db: SQLiteDatabase) {
        for (sql in SCHEMA) db.execSQL(sql)
        // Writes the one row of global_log_event_state, using the value of p.b(), so the table is
        // never empty.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(p.b()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * writableDatabase opens or creates the file, and runs onConfigure and onCreate on first use.
     */
    fun getDatabase(): SQLiteDatabase = writableDatabase

    fun a() = getDatabase()

    fun <T> inTransaction(fn: StoreFunction<SQLiteDatabase, T>): T {
        val db = getDatabase()
        db.beginTransaction()
        try {
            // setTransactionSuccessful is reached only if fn returns. If fn throws, endTransaction
            // in finally rolls back every write and the exception propagates.
            val result = fn.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The cast is unchecked, so fn must accept the SQLiteDatabase that inTransaction passes in.
     */
    @Suppress("UNCHECKED_CAST")
    fun d(fn: StoreFunction<Any?, Any?>): Any? = inTransaction(fn as StoreFunction<SQLiteDatabase, Any?>)

    /** Up to limit stored events of the context, oldest first. */
    fun loadEvents(db: SQLiteDatabase, ctx: TransportContext, limit: Int): MutableList<c2.StoredEvent> {
        val list = ArrayList<c2.StoredEvent>()
        // A context that has no row has no events, so an empty list returns without querying
        // events.
        val id = c(db, ctx) ?: return list
        // Rows are capped at limit and ordered by _id. The cursor goes to DispatchCallback
        // together with list, and use closes the cursor afterward.
        db.query("events", arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
            "context_id = ?", arrayOf(id.toString()), null, null, "_id", limit.toString()).use {
            DispatchCallback(this, list, ctx, 4).apply(it)
        }
        @Suppress("UNCHECKED_CAST")
        return list as MutableList<c2.StoredEvent>
    }

    /**
     * Works as update, then insert. The UPDATE adds count to the existing (log_source, reason)
     * row, and when no row matches, a new row starts at count. For example, calls with 3 and then
     * 5 for one source and reason leave 8.
     */
    fun recordDropped(count: Long, reason: DropReason, logSource: String) {
        val db = getDatabase()
        val statement = db.compileStatement(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?")
        statement.bindLong(1, count)
        statement.bindString(2, logSource)
        // Reasons are stored by enum ordinal, so reordering the DropReason constants changes which
        // stored rows match.
        statement.bindLong(3, reason.ordinal.toLong())
        val updated = statement.executeUpdateDelete()
        if (updated == 0) {
            db.insert("log_event_dropped", null, ContentValues().apply {
                put("log_source", logSource); put("reason", reason.ordinal); put("events_dropped_count", count)
            })
        }
    }

    fun g(count: Long, reason: DropReason, logSource: String) = recordDropped(count, reason, logSource)

    /**
     * Widens the Int count to Long and defers to the Long form.
     */
    fun recordDropped(count: Int, reason: DropReason, logSource: String) = recordDropped(count.toLong(), reason, logSource)

    companion object {
        @JvmField
        val t = S1.Encoding("proto")

        private val SCHEMA = arrayOf(
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1)",
            "CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id), FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
            "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
            "CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))",
            "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)"
        )

        // Formats ids for an SQL IN clause: [1, 2, 3] becomes "(1,2,3)", and an empty input gives
        // "()".
        @JvmStatic
        fun toIdList(ids: Iterable<*>) = ids.joinToString(",", "(", ")")

        /** The row id of the context, or null when it has none. */
        @JvmStatic
        fun c(db: SQLiteDatabase, ctx: TransportContext): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = arrayListOf(ctx.backendName, f2.PriorityCodes.a(ctx.priority).toString())
            // Stored extras are compared as Base64 with DEFAULT flags (0). Null extras need "is
            // null", because "= ?" never matches NULL in SQL.
            if (ctx.extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(ctx.extras, 0))
            } else selection.append(" and extras is null")
            db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null).use {
                // When several rows match, only the first row's id is returned.
                return if (it.moveToNext()) it.getLong(0) else null
            }
        }
    }
}
