package M9

/** A state holder: g is the current value. */
open class StateHolder(@Volatile var value: Any?) {
    fun g(): Any? = value
}
