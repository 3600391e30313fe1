/*
 * A single-method action that returns T and can be written as a Kotlin or Java lambda.
 */
package sync

fun interface CriticalSection<T> {
    fun execute(): T
}
