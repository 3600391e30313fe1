package app.routeline

/** The route line's error when no route line data is there. */
class DefaultError {
    override fun toString() = "DefaultError"
}
