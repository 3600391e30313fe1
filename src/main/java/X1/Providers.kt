package X1

/** Provider helpers. */
object Providers {
    /** A provider that asks provider once, on first use, and then hands out that value. */
    @JvmStatic
    fun <T> a(provider: () -> T): () -> T {
        val value by lazy(provider)
        return { value }
    }
}
