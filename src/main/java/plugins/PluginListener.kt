package plugins

/** A listener that a plugin registers with its host. */
interface PluginListener
