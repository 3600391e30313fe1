package J9

/** A failed outcome (obfuscated name): a the cause, b whether it was handled. */
class t_2(@JvmField val a: Throwable, @JvmField val b: Boolean)
