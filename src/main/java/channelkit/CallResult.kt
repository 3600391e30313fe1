package channelkit

/** The answer to one method call; the engine hands in a [embedding.MethodReply]. */
interface CallResult
