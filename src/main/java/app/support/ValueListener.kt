package app.support

/** A listener that is handed one value (obfuscated name). */
fun interface ValueListener {
    fun f(value: Any?)
}
