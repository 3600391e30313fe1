package u3

import components.InstanceFactory

/** A component (obfuscated name): the types it provides, what it needs, its type (1 a set member) and factory. */
class a_2(val provides: Set<Class<*>>, val dependencies: Set<g_2>, val type: Int, val factory: InstanceFactory<*>) {
    class Builder(private val provides: Set<Class<*>>) {
        private val dependencies = LinkedHashSet<g_2>()
        var b = 0
        lateinit var f: InstanceFactory<*>

        fun a(dependency: g_2) {
            dependencies.add(dependency)
        }

        fun b() = a_2(provides, dependencies, b, f)
    }

    companion object {
        @JvmStatic
        fun a(type: Class<*>) = Builder(setOf(type))
    }
}
