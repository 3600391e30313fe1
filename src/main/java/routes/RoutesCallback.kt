/*
 * A lambda-friendly callback that takes a route list and an untyped origin.
 */
package routes

fun interface RoutesCallback {
    fun onRoutesReady(routes: List<*>, origin: Any?)
}
