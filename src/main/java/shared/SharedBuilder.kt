package shared

/** The component container: the instance registered for each type. */
open class SharedBuilder(private val instances: Map<Class<*>, Any?>) {
    open fun get(cls: Class<*>): Any? = instances[cls]
}
