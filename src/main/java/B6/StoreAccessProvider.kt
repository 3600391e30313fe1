package B6

import inject.InstanceProvider

/** Provides the navigation view's store access. */
class StoreAccessProvider(private val value: C6.StoreAccess) : InstanceProvider {
    override fun get(): Any? = value
}
