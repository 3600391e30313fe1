/*
 * Records whether start has been called; calling start again changes nothing.
 */
package session

class SessionTask {
    var started = false
    fun start() { started = true }
}
