package factory

/** A provider that builds its instance from other providers. */
interface InstanceFactory : inject.InstanceProvider {
    override fun get(): Any
}
