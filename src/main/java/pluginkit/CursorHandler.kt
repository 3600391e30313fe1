package pluginkit

/** Sets the view's mouse cursor; the engine's view hands it in. */
fun interface CursorHandler {
    fun activateSystemCursor(kind: String?)
}
