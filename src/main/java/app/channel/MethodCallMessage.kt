package app.channel

/** The answer to a channel method call. */
interface MethodCallMessage
