/*
 * Results.throwOnFailure returns quietly for a plain value and throws the exact exception an
 * n9.Failure holds.
 */
package r9

import org.junit.Assert.*
import org.junit.Test

class ResultFailureTest {
    @Test
    fun throwsTheExceptionOfAFailureAndPassesValues() {
        Results.throwOnFailure("value")
        val cause = IllegalStateException("failed")
        try {
            Results.throwOnFailure(n9.Failure(cause))
            fail()
        } catch (thrown: IllegalStateException) {
            assertSame(cause, thrown)
        }
    }
}
