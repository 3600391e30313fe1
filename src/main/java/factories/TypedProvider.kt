package factories

/** Provides its kind. */
class TypedProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any = kind
}
