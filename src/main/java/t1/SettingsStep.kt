package t1

/** The location engine's settings step: e the resolution request code, h retries with f. */
class SettingsStep(@JvmField val e: Int, @JvmField val f: Any?) {
    val retries = ArrayList<Any?>()

    fun h(arg: Any?) {
        retries.add(arg)
    }
}
