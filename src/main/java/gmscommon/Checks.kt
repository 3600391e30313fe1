package gmscommon

/** Argument checks that fail with IllegalArgumentException. */
object Checks {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkArgumentFormat(condition: Boolean, format: String, vararg args: Any?) {
        if (!condition) throw IllegalArgumentException(String.format(format, *args))
    }

    /** Returns the value, or throws IllegalArgumentException when it is negative. */
    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException("Value $value must not be negative")
        return value
    }
}
