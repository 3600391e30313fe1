/*
 * StartupCoroutine is launched on a scope whose dispatcher only queues tasks, so the test decides
 * when each runs and counts the startup job's children between steps. After all queued work runs,
 * only the collectors for route progress and voice instructions remain, each subscribed once. A
 * voice value that is not a ScopeReceiver throws ClassCastException, which the handler records and
 * which cancels the startup job.
 */
package nav.ui

import app.bridge.MultiPurposeHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import receivers.ScopeReceiver
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
class StartupCoroutineTest {
    private val tasks = ArrayDeque<Runnable>()
    private val errors = mutableListOf<Throwable>()
    /**
     * Dispatching only appends to tasks; nothing runs until runAll or an explicit removeFirst.
     */
    private val queue = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            tasks.add(block)
        }
    }

    private fun runAll() {
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
    }

    @Test
    fun startupLaunchesNineChildrenAndCollectsRouteProgressAndVoiceInstructions() {
        // The exception handler collects uncaught failures into errors so the test can inspect
        // them.
        val scope = CoroutineScope(SupervisorJob() + queue + CoroutineExceptionHandler { _, e -> errors += e })
        val handler = NavigationHandler()
        val startup = J9.Jobs.launch(scope, null, StartupCoroutine(handler, MultiPurposeHandler(0, null), null), 3)
        tasks.removeFirst().run()
        // Nine children and the two collectors, all in the startup scope.
        assertEquals(11, startup.children.count())
        runAll()
        // Once the nine children finish, only the two collectors stay attached.
        assertEquals(2, startup.children.count())
        val states = handler.states
        assertEquals(1, states.routeProgress.flow.subscriptionCount.value)
        assertEquals(1, states.voiceInstruction.flow.subscriptionCount.value)
        states.routeProgress.flow.value = "progress"
        states.voiceInstruction.flow.value = object : ScopeReceiver {}
        runAll()
        assertTrue(errors.isEmpty())
        // Voice instructions reach RouteRefreshCoroutine, which takes only ScopeReceiver values.
        states.voiceInstruction.flow.value = "not a receiver"
        runAll()
        assertTrue(errors.single() is ClassCastException)
        assertTrue(startup.isCancelled)
    }
}
