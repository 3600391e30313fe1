package measurement

/** Runs the service's session work on the thread that created it. */
class SessionController(@JvmField val service: Any?) {
    private val worker = Thread.currentThread()

    fun checkOnWorkerThread() = check(Thread.currentThread() === worker) { "Call expected from worker thread" }

    fun checkInitialized() = checkNotNull(service) { "Not initialized" }
}
