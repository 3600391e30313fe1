/*
 * Single-method callback for a reset, so Kotlin lambdas convert to it.
 */
package navigation

fun interface ResetCallback {
    fun onReset()
}
