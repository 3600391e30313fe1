package i7

/** A consumer (obfuscated name). */
fun interface Consumer<T> {
    fun accept(input: T)
}
