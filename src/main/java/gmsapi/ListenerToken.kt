package gmsapi

/** Identifies a registered listener by the listener and its tag. */
typealias ListenerToken = n2.ListenerKey<*>
