package app.preconditions

object ArgumentChecks {
    /** Throws IllegalArgumentException with the message when the condition is false. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /** Returns the value, or throws IllegalArgumentException when it is negative. */
    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException("Value $value must not be negative")
        return value
    }
}
