package r9

import org.junit.Assert.*
import org.junit.Test

class ResultFailureTest {
    @Test
    fun throwsTheExceptionOfAFailureAndPassesValues() {
        Results.t("value")
        val cause = IllegalStateException("failed")
        try {
            Results.t(n9.Failure(cause))
            fail()
        } catch (thrown: IllegalStateException) {
            assertSame(cause, thrown)
        }
    }
}
