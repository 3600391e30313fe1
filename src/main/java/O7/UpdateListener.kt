package O7

/** A listener for updates of type T. */
fun interface UpdateListener<T> {
    fun a(update: T)
}
