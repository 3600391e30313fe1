package app.defaults

/** The shared default value. */
class Defaults private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Defaults()
    }
}
