package functions

/** A two-argument coroutine body, as the runtime invokes it: (receiver, continuation). */
interface CoroutineFunction : Function2<Any?, Any?, Any?>
