package t9

/** SuspendLambda (obfuscated name): j is invokeSuspend, h is create. */
abstract class h_2(arity: Int, completion: r9.d_2<*>?) : suspending.CoroutineImpl(arity, completion), a_2 {
    override fun h(value: Any?, completion: r9.d_2<*>): r9.d_2<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun create(value: Any?, completion: app.support.Continuation<*>): app.support.Continuation<*> =
        h(value, completion as r9.d_2<*>)

    /** A failed resume throws here, as j's first step would; j gets the value. */
    final override fun invokeSuspend(result: Result<Any?>): Any? = j(result.getOrThrow())

    abstract fun j(result: Any?): Any?
}
