/*
 * Suspends until the answers flow yields its first value, then hands that value to the emitter's
 * emit, written as an explicit step machine over a continuation object. The state's label records
 * where to resume: 0 starts, 1 follows the first value, 2 follows the emit. Both waits may
 * suspend, and each return of the suspend marker leaves here until the continuation re-enters.
 */
package repository;

import app.media.RepositoryCallContinuation;
import app.support.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import streams.FlowEmitter;

/** A call to a repository whose answer arrives on a flow. */
public final class RepositoryCall {
    public final Flow<?> answers;

    public RepositoryCall(Flow<?> answers) {
        this.answers = answers;
    }

    /** Waits for the first answer, then emits it to the emitter. */
    public Object collect(Object emitter, Continuation continuation) {
        RepositoryCallContinuation state;
        // A continuation of this type with its sign bit set is this call being resumed, so the bit
        // is cleared and the step kept. Any other continuation is wrapped in fresh state.
        if (continuation instanceof RepositoryCallContinuation && (((RepositoryCallContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (RepositoryCallContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new RepositoryCallContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                state.firstStep = this;
                state.secondStep = (FlowEmitter) emitter;
                state.label = 1;
                // If first suspends, the marker is returned and the call re-enters at step 1. A
                // value returned at once falls through into case 1.
                state.result = FlowKt.first(answers, state);
                if (state.result == suspended) return suspended;
            case 1:
                ResultKt.throwOnFailure(state.result);
                state.label = 2;
                Object emitted = state.secondStep.emit(state.result, state);
                if (emitted == suspended) return suspended;
                break;
            // Step 2 means emit finished after suspending, so only a failure remains to surface.
            default:
                ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }
}
