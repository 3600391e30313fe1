package app.flow;

import app.routing.MergeFlowContinuation;
import app.routing.MergeFlowSecondContinuation;
import kotlin.Unit;
import app.support.Continuation;

/**
 * Collects the binder option of a state that has no default component: emits the given binder, or
 * the empty one when none is given. Kind 0 and 15 (MergeCollector's kinds) resume through
 * MergeContinuation and MergeFlowContinuation.
 */
public final class MergeFlow implements M9.Collector {
    public final M9.Collector downstream;
    public final int kind;

    public MergeFlow(M9.Collector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public Object c(Object value, Continuation continuation) {
        Object resumed = ZipFlow.resumedResult(continuation);
        if (resumed != ZipFlow.FRESH) {
            r9.Results.throwOnFailure(resumed);
            return Unit.INSTANCE;
        }
        Continuation next = kind == 0 ? new MergeContinuation(this, continuation)
                : kind == 15 ? new MergeFlowContinuation(this, continuation)
                : new MergeFlowSecondContinuation(this, continuation);
        return ZipFlow.emit(downstream, value != null ? value : ViewGroupClearer.INSTANCE, next);
    }

    /** The name the app.routing continuations resume through. */
    public Object collect(Object value, Continuation continuation) {
        return c(value, continuation);
    }
}
