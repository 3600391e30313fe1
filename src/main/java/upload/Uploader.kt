package upload

/** The event uploader's stores, and the clock that times its next upload. */
class Uploader(val eventStore: Any?, val metricsStore: Any?, val clock: Clock = Clock { System.currentTimeMillis() }) {
    fun interface Clock {
        fun time(): Long
    }
}
