package d0

import kotlinx.coroutines.CompletableDeferred

/** A DataStore update waiting in the actor's queue: b its answer. */
class PendingUpdate(@JvmField val b: Answer = Answer()) {
    /** a the caller's deferred; complete completes it with a state, or fails it with a J9.CompletedExceptionally's cause. */
    class Answer(@JvmField val a: CompletableDeferred<Any?> = CompletableDeferred()) {
        fun complete(state: Any?) = if (state is J9.CompletedExceptionally) a.completeExceptionally(state.cause) else a.complete(state)
    }
}
