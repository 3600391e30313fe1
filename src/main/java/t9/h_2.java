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
}
