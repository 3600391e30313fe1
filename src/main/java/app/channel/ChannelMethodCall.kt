package app.channel

/** A method call that arrived on a channel. */
class ChannelMethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
