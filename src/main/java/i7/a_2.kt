package i7

/** A consumer (obfuscated name). */
fun interface a_2<T> {
    fun accept(input: T)
}
