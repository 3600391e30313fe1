package app.lifecycle

/** Saved-state registry: providers by key, and whether state has been restored. */
class StateRegistry {
    var _isRestored = false
    val providers = LinkedHashMap<String, SavedStateProvider>()

    fun registerProvider(key: String, provider: SavedStateProvider) {
        providers[key] = provider
    }
}
