/*
 * The test checks that parallelAwaitAll runs the action for every input at the same time and
 * returns the results in input order, even when the first one finishes last, and that empty input
 * gives an empty list.
 */
package app.network

import java.util.concurrent.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParallelAwaitAllTest {
    @Test
    fun runsActionsTogetherAndKeepsInputOrder() = runBlocking {
        // A two-party barrier opens only when both actions run at once, so running them one after
        // another would time out after 5 seconds.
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
