package j8

/** A provider (obfuscated name). */
fun interface c_2 {
    fun get(): Any?
}
