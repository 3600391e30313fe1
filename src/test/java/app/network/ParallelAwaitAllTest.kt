package app.network

import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlinx.coroutines probes android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class ParallelAwaitAllTest {
    @Test
    fun runsActionsTogetherAndKeepsInputOrder() = runBlocking {
        // Each action waits for the other to start, so they must run at the same time.
        val barrier = CyclicBarrier(2)
        val results = parallelAwaitAll(listOf(300L, 10L), this) {
            barrier.await(5, TimeUnit.SECONDS)
            Thread.sleep(it as Long)
            "done $it"
        }
        assertEquals(listOf("done 300", "done 10"), results)
        assertEquals(emptyList<Any?>(), parallelAwaitAll(emptyList(), this) { it })
    }
}
