/*
 * A single-method function from T to R that can be written as a Kotlin or Java lambda.
 */
package store

fun interface StoreFunction<T, R> {
    fun apply(t: T): R
}
