package u3

/** A component's dependency on a type (obfuscated name). */
data class g_2(val type: Class<*>) {
    companion object {
        @JvmStatic
        fun a(type: Class<*>) = g_2(type)
    }
}
