/*
 * Invoking SegmentCancelHandler on a held Semaphore hands the lock straight to a queued waiter.
 * With no waiter queued, it releases the lock outright and leaves no owner.
 */
package app.sync

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SegmentCancelHandlerTest {
    @Test
    fun cancelHandlerReleasesTheLockToTheNextWaiter() = runBlocking {
        val lock = Semaphore()
        lock.lock("first")
        // UNDISPATCHED runs the waiter until it suspends inside lock, so it is already queued when
        // the handler fires.
        val waiter = launch(start = CoroutineStart.UNDISPATCHED) { lock.lock("second") }
        SegmentCancelHandler(lock, SemaphoreSegment(0, null, 0), 1).invoke(null)
        waiter.join()
        assertSame("second", lock.owner)

        SegmentCancelHandler(lock, SemaphoreSegment(0, null, 0), 0).invoke(IllegalStateException())
        assertFalse(lock.isLocked)
        assertNull(lock.owner)
        yield()
    }
}
