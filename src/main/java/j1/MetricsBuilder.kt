package j1

/** Builds the client metrics: the per-source drops, the time window, the storage and the namespace. */
class MetricsBuilder {
    @JvmField var logSourceMetrics: Any? = ArrayList<Any?>()
    @JvmField var window: Any? = null
    @JvmField var storage: Any? = null
    @JvmField var appNamespace: Any? = null
}
