package Y1

/** A number of events dropped for one reason. */
data class DroppedEvents(val count: Long, val reason: events.DropReason)

/** A log source's drops. */
data class LogSourceMetrics(val logSource: String, val drops: List<*>)

/** A time window in millis. */
data class TimeWindow(val startMs: Long, val endMs: Long)

/** The store's bytes in use and its limit. */
data class StorageMetrics(val currentBytes: Long, val maxBytes: Long)

data class GlobalMetrics(val storage: StorageMetrics)

/** The client metrics reported with an upload. */
data class ClientMetrics(val window: TimeWindow, val logSourceMetrics: List<*>, val global: GlobalMetrics, val appNamespace: String?)
