package app.store

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.transport.EventContext
import store.EventStore
import store.StoreFunction

/** Stores when the context's next upload may start. */
class NextCallTimeUpdate(private val nextCallTime: Long, private val context: EventContext) : StoreFunction<SQLiteDatabase, Any?> {
    override fun apply(t: SQLiteDatabase): Any? {
        val values = ContentValues().apply { put("next_request_ms", nextCallTime) }
        val id = EventStore.c(t, context)
        if (id != null) {
            t.update("transport_contexts", values, "_id = ?", arrayOf(id.toString()))
        } else {
            values.put("backend_name", context.backendName)
            values.put("priority", f2.PriorityCodes.a(context.priority))
            if (context.extras != null) values.put("extras", Base64.encodeToString(context.extras, 0))
            t.insert("transport_contexts", null, values)
        }
        return null
    }
}
