/*
 * Lets a lambda supply the Bundle of state to save.
 */
package app.lifecycle

import android.os.Bundle

fun interface SavedStateProvider {
    fun saveState(): Bundle
}
