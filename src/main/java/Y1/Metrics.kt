package Y1

/** A number of events dropped for one reason. */
data class d_2(val count: Long, val reason: events.DropReason)

/** A log source's drops. */
data class e_2(val logSource: String, val drops: List<*>)

/** A time window in millis. */
data class g_2(val startMs: Long, val endMs: Long)

/** The store's bytes in use and its limit. */
data class f_2(val currentBytes: Long, val maxBytes: Long)

data class b_2(val storage: f_2)

/** The client metrics reported with an upload. */
data class a_2(val window: g_2, val logSourceMetrics: List<*>, val global: b_2, val appNamespace: String?)
