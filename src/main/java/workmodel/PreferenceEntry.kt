package workmodel

/** A stored key and its value. */
class PreferenceEntry(@JvmField val key: String, @JvmField val value: Long?)
