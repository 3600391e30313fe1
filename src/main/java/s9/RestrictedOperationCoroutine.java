package s9;

import kotlin.jvm.functions.Function2;
import app.support.Continuation;

/**
 * The coroutine of a suspend function that is not a suspend lambda, in the empty context
 *: the first resume runs the operation with the receiver, the second one
 * completes with its result.
 */
public final class RestrictedOperationCoroutine extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl implements Continuation<Object> {
    private final Object receiver;
    private final Function2<Object, Object, Object> operation;
    private int label;

    public RestrictedOperationCoroutine(Continuation completion, Continuation receiver, Function2<Object, Object, Object> operation) {
        super(completion);
        this.receiver = receiver;
        this.operation = operation;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (label++ == 0) return operation.invoke(receiver, this);
        if (label == 2) return result;
        throw new IllegalStateException("This coroutine had already completed");
    }
}
