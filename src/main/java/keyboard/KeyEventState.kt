package keyboard

/** A key event waiting for its receivers' replies. */
class KeyEventState(val keyEvent: Any?, var unrepliedCount: Int, val handler: Any?) {
    var isEventHandled = false
}
