package ba

import kotlin.coroutines.intrinsics.intercepted

object l_2 {
    /** The continuation intercepted by its dispatcher. */
    @JvmStatic
    fun s(continuation: r9.d_2<*>): r9.d_2<Any?> {
        @Suppress("UNCHECKED_CAST")
        return coroutines.ContinuationAdapter.of((continuation as kotlin.coroutines.Continuation<Any?>).intercepted())
    }
}
