/*
 * Feeds three views through an actor whose body comes from collectViewFlow, and checks that the
 * updater saw them in the order they were sent.
 */
package app.flow

import android.view.View
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ViewFlowCollectorTest {
    @OptIn(ObsoleteCoroutinesApi::class)
    @Test
    fun feedsViewsToTheUpdaterInOrder() = runBlocking {
        val views = List(3) { View(RuntimeEnvironment.getApplication()) }
        val updated = mutableListOf<View>()
        val actor = actor(block = collectViewFlow { _, view -> updated.add(view) })
        views.forEach { actor.send(it) }
        // Closing the channel lets the actor's receive loop end, and joining the children of the
        // runBlocking job waits for that before the lists are compared.
        actor.close()
        coroutineContext.job.children.forEach { it.join() }
        assertEquals(views, updated)
    }
}
