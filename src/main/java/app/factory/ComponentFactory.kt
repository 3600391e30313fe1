package app.factory

import app.container.DependencyContainer

/** Creates a component from what the container holds. */
interface ComponentFactory {
    fun create(container: DependencyContainer): Any
}
