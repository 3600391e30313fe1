package app.support

/** A listener that is handed one value (obfuscated name). */
fun interface l_2 {
    fun f(value: Any?)
}
