package input

import android.view.KeyEvent

/** The owner that builds a sign-in finishing observer. */
class ArrowOwner

fun interface KeyEventHandler {
    fun onUnhandled(event: KeyEvent)
}
