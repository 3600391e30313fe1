package t9;

import app.support.Continuation;

/** ContinuationImpl: j is invokeSuspend. */
public abstract class ContinuationFrame extends coroutines.ContinuationImpl {
    /** The intercepted continuation, once RouteUtils.interceptedOrSelf has looked it up. */
    public Continuation<Object> q;

    public ContinuationFrame(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return j(result);
    }

    public abstract Object j(Object result);
}
