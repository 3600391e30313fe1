package components

import shared.SharedBuilder

/** Builds a component's instance from the container. */
fun interface InstanceFactory<T> {
    fun create(container: SharedBuilder): T
}
