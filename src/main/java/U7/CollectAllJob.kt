package U7

import kotlinx.coroutines.CoroutineScope

/** Collects the flow's values into target, then hands target to the callback. */
class CollectAllJob(private val flow: M9.ScopedFlow, private val target: ArrayList<*>, private val callback: V7.ResumeCallback,
    completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        flow.source.collect { (target as ArrayList<Any?>).add(it) }
        callback.a(target)
    }
}
