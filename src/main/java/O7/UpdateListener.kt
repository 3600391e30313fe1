package O7

/** A listener for updates of type T (obfuscated name). */
fun interface UpdateListener<T> {
    fun a(update: T)
}
