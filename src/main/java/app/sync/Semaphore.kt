package app.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A single-permit lock that records its holder in [owner]. */
class Semaphore {
    @Volatile
    @JvmField
    var owner: Any? = null

    private val permits = kotlinx.coroutines.sync.Semaphore(1)

    val isLocked: Boolean get() = permits.availablePermits == 0

    suspend fun lock(owner: Any?) {
        permits.acquire()
        this.owner = owner
    }

    /** Releases the lock; a non-null [owner] must be the holder. */
    fun unlock(owner: Any?) {
        check(owner == null || this.owner === owner) { "The lock is held by ${this.owner}, not by $owner" }
        this.owner = null
        permits.release()
    }

    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<Semaphore, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Semaphore::class.java, Any::class.java, "owner")
    }
}
