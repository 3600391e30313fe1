package app.container

import app.components.QualifiedKey

/** Holds the components registered so far. */
interface DependencyContainer {
    /** Every registered component under the key. */
    fun setOf(key: QualifiedKey): Set<*>
}
