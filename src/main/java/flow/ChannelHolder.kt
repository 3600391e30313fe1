package flow

/** A channel and the handler its calls reach. */
class ChannelHolder(@JvmField var handler: Any?)
