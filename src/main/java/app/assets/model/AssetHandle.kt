package app.assets.model

/** What a navigation-scoped loader keeps its current state in (app.state.StateHolder). */
interface AssetHandle
