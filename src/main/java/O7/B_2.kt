package O7

/** A listener for updates of type T (obfuscated name). */
fun interface B_2<T> {
    fun a(update: T)
}
