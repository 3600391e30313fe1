package wrappers

/** Holds a source. */
class SourceWrapper(@JvmField val source: Any?, @JvmField val kind: Int)
