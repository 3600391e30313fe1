package d0

import kotlinx.coroutines.CompletableDeferred

/** A DataStore update waiting in the actor's queue: b its answer. */
class PendingUpdate(@JvmField val b: Answer = Answer()) {
    /** a the caller's deferred; T completes it with a state, or fails it with a J9.CompletedExceptionally's cause. */
    class Answer(@JvmField val a: CompletableDeferred<Any?> = CompletableDeferred()) {
        fun T(state: Any?) = if (state is J9.CompletedExceptionally) a.completeExceptionally(state.a) else a.complete(state)
    }
}
