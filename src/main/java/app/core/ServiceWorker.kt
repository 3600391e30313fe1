package app.core

/** A service's worker; complete() marks its work done. */
class ServiceWorker {
    @Volatile
    var isComplete = false
        private set

    fun complete() {
        isComplete = true
    }
}
