/*
 * A single-method interface, usable as a lambda, that receives a failure of any type.
 */
package routes

fun interface FailureCallback {
    fun onFailed(failure: Any)
}
