package channelkit

/** One method call from Dart: its name and arguments. */
class MethodInvocation(@JvmField val method: String, @JvmField val arguments: Any?)
