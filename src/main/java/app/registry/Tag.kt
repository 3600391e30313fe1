package app.registry

/** A tag a library registers; a Component gathers every registered one. */
class Tag(@JvmField val name: String)
