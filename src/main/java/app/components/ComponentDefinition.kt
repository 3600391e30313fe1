package app.components

import components.InstanceFactory
import components.RegisteredComponent

/**
 * A component as a library registers it: its name, the interfaces it provides, what it depends on,
 * how (instantiation) and as what (type) it is made, its factory and the events it publishes.
 */
class ComponentDefinition(
    val name: String?,
    val providedInterfaces: Set<*>,
    val dependencies: Set<*>,
    val instantiation: Int,
    val type: Int,
    override val factory: InstanceFactory<out Any>,
    val publishedEvents: Set<*>,
) : RegisteredComponent
