package app.state

import app.assets.model.AssetHandle

class StateHolder : AssetHandle {
    var current: Any? = null
}
