package app.core

/** Supplies one value on each call. */
interface ValueSupplier {
    fun get(): Any?
}
