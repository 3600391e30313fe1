package s9;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** As b_2, for any other context (obfuscated name). */
public final class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl implements r9.d_2<Object> {
    private final Object receiver;
    private final Function2<Object, Object, Object> operation;
    private int label;

    public c_2(r9.d_2 completion, CoroutineContext context, Function2<Object, Object, Object> operation, r9.d_2 receiver) {
        super(completion, context);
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
