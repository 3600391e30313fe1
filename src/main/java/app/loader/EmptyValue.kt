package app.loader

import app.assets.model.AssetListener

/** A lazy value's initializer that gives a listener that hears nothing. */
class EmptyValue private constructor() : () -> Any? {
    override fun invoke(): Any? = object : AssetListener {}

    companion object {
        @JvmField
        val INSTANCE = EmptyValue()
    }
}
