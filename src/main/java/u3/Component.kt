package u3

import components.InstanceFactory

/** A component: the types it provides, what it needs, its type (1 a set member) and factory. */
class Component(val provides: Set<Class<*>>, val dependencies: Set<Dependency>, val type: Int, val factory: InstanceFactory<*>) {
    class Builder(private val provides: Set<Class<*>>) {
        private val dependencies = LinkedHashSet<Dependency>()
        var b = 0
        lateinit var f: InstanceFactory<*>

        fun a(dependency: Dependency) {
            dependencies.add(dependency)
        }

        fun b() = Component(provides, dependencies, b, f)
    }

    companion object {
        @JvmStatic
        fun a(type: Class<*>) = Builder(setOf(type))
    }
}
