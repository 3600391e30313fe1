package app.support

/** A listener that is handed one value. */
fun interface ValueListener {
    fun f(value: Any?)
}
