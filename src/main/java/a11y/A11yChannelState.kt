package a11y

/** The accessibility channel; [handler] is the engine's accessibility handler, or null before one is set. */
class A11yChannelState(@JvmField var handler: Any?)
