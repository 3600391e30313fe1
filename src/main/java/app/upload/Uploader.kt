package app.upload

/** Uploads stored events; [eventStore] keeps them, [clock] times the next upload. */
class Uploader(val eventStore: Any?, val clock: Clock) {
    fun interface Clock {
        fun time(): Long
    }
}
