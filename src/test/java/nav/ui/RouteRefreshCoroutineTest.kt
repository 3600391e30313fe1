/*
 * RouteRefreshCoroutine's body is run directly. Invoking it with a ScopeReceiver completes with
 * Unit, and calling invokeSuspend with an n9.Failure rethrows the exact exception it wraps.
 */
package nav.ui

import app.bridge.MultiPurposeHandler
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import receivers.ScopeReceiver

@RunWith(RobolectricTestRunner::class)
class RouteRefreshCoroutineTest {
    @Test
    fun eachValueIsTakenAndAFailureRethrown() {
        val body = RouteRefreshCoroutine(MultiPurposeHandler(0, null), null)
        assertSame(Unit, body.invoke(object : ScopeReceiver {}, null))
        val failure = IllegalStateException("voice")
        assertSame(failure, runCatching { body.invokeSuspend(n9.Failure(failure)) }.exceptionOrNull())
    }
}
