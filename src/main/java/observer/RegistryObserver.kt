/*
 * Single-method listener for a StateUpdate, so lambdas convert to it.
 */
package observer

import state.StateUpdate

fun interface RegistryObserver {
    fun onChanged(update: StateUpdate)
}
