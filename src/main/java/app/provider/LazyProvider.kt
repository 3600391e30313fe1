package app.provider

import app.state.StateHolder

/** Makes the lazily provided state holder of its owner. */
class LazyProvider(val kind: Int, val owner: Any?) : () -> Any? {
    override fun invoke(): Any? = StateHolder()
}
