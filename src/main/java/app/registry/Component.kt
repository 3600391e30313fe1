package app.registry

/** The registered tags, with the shared factory. */
class Component(@JvmField val tags: Set<*>, @JvmField val factory: Factory)
