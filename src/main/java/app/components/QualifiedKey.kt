package app.components

/** The key a component is registered and looked up under: its type. */
class QualifiedKey private constructor(@JvmField val type: Class<*>) {
    override fun equals(other: Any?) = other is QualifiedKey && other.type == type

    override fun hashCode() = type.hashCode()

    companion object {
        @JvmStatic
        fun of(type: Class<*>) = QualifiedKey(type)
    }
}
