package r9

import org.junit.Assert.*
import org.junit.Test

class ResultFailureTest {
    @Test
    fun throwsTheExceptionOfAFailureAndPassesValues() {
        g_2.t("value")
        val cause = IllegalStateException("failed")
        try {
            g_2.t(n9.Failure(cause))
            fail()
        } catch (thrown: IllegalStateException) {
            assertSame(cause, thrown)
        }
    }
}
