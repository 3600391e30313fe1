package M9

/** A state holder (obfuscated name): g is the current value. */
open class h0_2(@Volatile var value: Any?) {
    fun g(): Any? = value
}
