package L9

/** No message taken from a queue: a why, when it is closed. */
class NoMessage(@JvmField val a: Throwable?)
