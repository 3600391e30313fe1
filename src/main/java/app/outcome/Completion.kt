package app.outcome

/** The value of a call that completed with nothing to give back. */
class Completion private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Completion()
    }
}
