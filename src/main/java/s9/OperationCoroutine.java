/*
 * Wraps a suspending two-argument operation as a continuation in a given context. Its first resume
 * runs the operation with the receiver, and its second completes with the result passed in.
 */
package s9;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import app.support.Continuation;

/** As RestrictedOperationCoroutine, for any other context. */
public final class OperationCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl implements Continuation<Object> {
    private final Object receiver;
    private final Function2<Object, Object, Object> operation;
    private int label;

    public OperationCoroutine(Continuation completion, CoroutineContext context, Function2<Object, Object, Object> operation, Continuation receiver) {
        super(completion, context);
        this.receiver = receiver;
        this.operation = operation;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // On the first call label goes from 0 to 1 and the operation runs. On the second it goes
        // from 1 to 2 and the result is returned. A third call throws.
        if (label++ == 0) return operation.invoke(receiver, this);
        if (label == 2) return result;
        throw new IllegalStateException("This coroutine had already completed");
    }
}
