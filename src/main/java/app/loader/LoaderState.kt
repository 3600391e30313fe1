package app.loader

import app.assets.model.AssetListener
import app.state.StateHolder

/** A loader's state; DEFAULT is also its factory of the state holder it keeps (RouteLambda kind 14). */
enum class LoaderState : (AssetListener) -> Any? {
    DEFAULT, IDLE, DETACHED;

    override fun invoke(listener: AssetListener): Any? = StateHolder()
}
