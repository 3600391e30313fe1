package u3

/** A component's dependency on a type. */
data class Dependency(val type: Class<*>) {
    companion object {
        @JvmStatic
        fun a(type: Class<*>) = Dependency(type)
    }
}
