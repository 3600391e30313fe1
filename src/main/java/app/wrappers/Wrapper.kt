package app.wrappers

/** Holds one value. */
class Wrapper(@JvmField val value: Any)
