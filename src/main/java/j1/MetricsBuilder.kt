package j1

/** Builds the client metrics: p the per-source drops, o the time window, q the storage, r the namespace. */
class MetricsBuilder {
    @JvmField var p: Any? = ArrayList<Any?>()
    @JvmField var o: Any? = null
    @JvmField var q: Any? = null
    @JvmField var r: Any? = null
}
