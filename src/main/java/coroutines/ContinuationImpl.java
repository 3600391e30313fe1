package coroutines;

import app.support.Continuation;

/** Base of the resume-state objects of suspend functions, run by the Kotlin runtime. */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl implements Continuation<Object> {
    public ContinuationImpl(app.support.Continuation completion) {
        super(completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
