package inject

/** Supplies an instance on request. */
fun interface InstanceProvider {
    fun get(): Any?
}
