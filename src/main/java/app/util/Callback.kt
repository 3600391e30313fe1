package app.util

/** A loader's subscription to a registry. */
class Callback(val kind: Int, val owner: Any?)
