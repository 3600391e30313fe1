package gmsapi

/** Identifies a registered listener by the listener and its tag. */
data class ListenerToken(val listener: Any, val tag: String)
