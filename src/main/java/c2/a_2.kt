package c2

/** The event store's limits: a the database bytes, e the inline payload and chunk bytes. */
class a_2(val a: Long, val batchSize: Int, val e: Int) {
    companion object {
        @JvmField
        val f = a_2(10L * 1024 * 1024, 200, 80 * 1024)
    }
}
