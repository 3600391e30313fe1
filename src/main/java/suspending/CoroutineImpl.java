package suspending;

import coroutines.ContinuationAdapter;
import app.support.Continuation;

/** Base of suspend lambdas, run by the Kotlin runtime; create builds a copy bound to its arguments. */
public abstract class CoroutineImpl extends kotlin.coroutines.jvm.internal.SuspendLambda implements Continuation<Object> {
    public CoroutineImpl(int arity, app.support.Continuation completion) {
        super(arity, completion);
    }

    public app.support.Continuation create(Object value, app.support.Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return create(value, (app.support.Continuation) ContinuationAdapter.of(completion));
    }

}
