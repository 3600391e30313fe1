package app.assets.model

/** What a loader's state holder is made for. */
interface AssetListener
