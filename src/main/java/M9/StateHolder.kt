package M9

/** A state holder (obfuscated name): g is the current value. */
open class StateHolder(@Volatile var value: Any?) {
    fun g(): Any? = value
}
