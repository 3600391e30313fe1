package J9

/** A failed outcome: its cause, b whether it was handled. */
class CompletedExceptionally(@JvmField val cause: Throwable, @JvmField val b: Boolean)
