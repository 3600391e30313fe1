package m5

/** A navigation route (obfuscated name): g its id, j its routing data. */
data class g_2(@JvmField val g: String, @JvmField val j: Any?) {
    companion object {
        /** A copy, with g and j replaced where given and their mask bits clear. */
        @JvmStatic
        fun a(route: g_2, g: String?, j: Any?, mask: Int): g_2 =
            g_2(if (mask and 1 != 0) route.g else g!!, if (mask and 2 != 0) route.j else j)
    }
}
