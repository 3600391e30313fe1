package L9

/** No message taken from a queue (obfuscated name): a why, when it is closed. */
class m_2(@JvmField val a: Throwable?)
