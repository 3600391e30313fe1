package t9

import app.support.Continuation

/** SuspendLambda: j is invokeSuspend, h is create. */
abstract class SuspendLambda(arity: Int, completion: Continuation<*>?) : suspending.CoroutineImpl(arity, completion), ContinuationFactory {
    override fun h(value: Any?, completion: Continuation<*>): Continuation<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun create(value: Any?, completion: app.support.Continuation<*>): app.support.Continuation<*> =
        h(value, completion as Continuation<*>)

    /** A failed resume throws here, as j's first step would; j gets the value. */
    final override fun invokeSuspend(result: Result<Any?>): Any? = j(result.getOrThrow())

    abstract fun j(result: Any?): Any?
}
