package app.components

/** Provides a value. */
interface ValueProvider {
    fun get(): Any
}
