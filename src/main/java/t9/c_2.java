package t9;

/** ContinuationImpl (obfuscated name): j is invokeSuspend. */
public abstract class c_2 extends coroutines.ContinuationImpl {
    /** The intercepted continuation, once RouteUtils.interceptedOrSelf has looked it up. */
    public r9.d_2<Object> q;

    public c_2(r9.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return j(result);
    }

    public abstract Object j(Object result);
}
