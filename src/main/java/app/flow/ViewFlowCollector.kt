/*
 * Builds an actor body that passes each View received from its channel, in order, to the updater.
 */
package app.flow

import android.view.View
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope

@OptIn(ObsoleteCoroutinesApi::class)
internal fun collectViewFlow(
    updater: suspend (ActorScope<View>, View) -> Unit
): suspend ActorScope<View>.() -> Unit = {
    for (view in this) {
        updater(this, view)
    }
}
