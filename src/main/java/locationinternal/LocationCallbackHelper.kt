package locationinternal

/** Holds the listener that location results are passed on to. */
class LocationCallbackHelper(@JvmField val listener: ResultListener)

/** Told that a location result arrived. */
fun interface ResultListener {
    fun notifyResult()
}
