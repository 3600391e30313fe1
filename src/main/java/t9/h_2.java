package t9;

/** SuspendLambda (obfuscated name): j is invokeSuspend, h is create. */
public abstract class h_2 extends suspending.CoroutineImpl implements a_2 {
    public h_2(int arity, r9.d_2 completion) {
        super(arity, completion);
    }

    public r9.d_2 h(Object value, r9.d_2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public app.support.Continuation create(Object value, app.support.Continuation completion) {
        return h(value, (r9.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return j(result);
    }

    public abstract Object j(Object result);

    // Called as a suspend function, the last argument is a Kotlin continuation.
    public Object invoke(Object first, Object continuation) {
        return ((z9.p_2) this).g(first, adapt(continuation));
    }

    public Object invoke(Object first, Object second, Object continuation) {
        return ((z9.q_2) this).d(first, second, adapt(continuation));
    }

    private static r9.d_2 adapt(Object continuation) {
        return coroutines.ContinuationAdapter.of((kotlin.coroutines.Continuation) continuation);
    }
}
