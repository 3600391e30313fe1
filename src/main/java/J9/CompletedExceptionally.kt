package J9

/** A failed outcome: a the cause, b whether it was handled. */
class CompletedExceptionally(@JvmField val a: Throwable, @JvmField val b: Boolean)
