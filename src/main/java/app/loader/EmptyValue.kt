package app.loader

/** A lazy value's initializer that gives nothing. */
class EmptyValue private constructor() : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val INSTANCE = EmptyValue()
    }
}
