package i7

/** A consumer. */
fun interface Consumer<T> {
    fun accept(input: T)
}
