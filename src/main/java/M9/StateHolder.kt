package M9

/** A state holder: current is the current value. */
open class StateHolder(@Volatile var value: Any?) {
    fun current(): Any? = value
}
