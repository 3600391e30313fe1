package config

/** A source with its metadata. */
class SourceConfig(@JvmField val metadata: Any?, @JvmField val source: Any?)
