package L9

/** No message taken from a queue (obfuscated name): a why, when it is closed. */
class NoMessage(@JvmField val a: Throwable?)
