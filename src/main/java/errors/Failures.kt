package errors

object Failures {
    /** The failure that names the entries left in the iterator. */
    @JvmStatic
    fun fromIterator(it: Iterator<*>): Throwable = IllegalStateException("pending: " + it.asSequence().joinToString())
}
