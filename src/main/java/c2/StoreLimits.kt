package c2

/** The event store's limits: a the database bytes, e the inline payload and chunk bytes. */
class StoreLimits(val a: Long, val batchSize: Int, val e: Int) {
    companion object {
        @JvmField
        val f = StoreLimits(10L * 1024 * 1024, 200, 80 * 1024)
    }
}
