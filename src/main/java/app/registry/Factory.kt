package app.registry

/** The one shared factory that every Component is made with. */
class Factory(@JvmField val kind: Int) {
    companion object {
        @JvmField
        var INSTANCE: Factory? = null
    }
}
