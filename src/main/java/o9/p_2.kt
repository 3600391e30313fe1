package o9

/** The empty list (obfuscated name). */
object p_2 {
    @JvmField
    val o: List<Any?> = emptyList()
}
