package app.routeline

/** A route line error and its message. */
class ErrorInfo(@JvmField val message: String)
