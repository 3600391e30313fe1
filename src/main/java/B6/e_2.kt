package B6

/** Provides the navigation view's store access (obfuscated name). */
class e_2(private val value: C6.n_2) : j8.c_2 {
    override fun get(): Any? = value
}
