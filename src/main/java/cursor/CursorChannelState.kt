package cursor

/** The mouse-cursor channel; [handler] is the view's cursor handler, or null before one is set. */
class CursorChannelState(@JvmField var handler: Any?)
