/*
 * Wraps a flow of results and collects it through a hand-built continuation. A fresh or resumed
 * state object records whether collection has started, so a resume after suspension only checks
 * for a failure.
 */
package streams;

import app.support.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** A service's call results as a flow. */
public final class ServiceCall {
    public final Flow<?> results;

    public ServiceCall(Flow<?> results) {
        this.results = results;
    }

    /** Hands every result to the collector, suspending while the flow waits. */
    public Object collect(Object collector, Continuation continuation) {
        app.media.ServiceCallContinuation state;
        if (continuation instanceof app.media.ServiceCallContinuation && (((app.media.ServiceCallContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (app.media.ServiceCallContinuation) continuation;
            // Clearing the sign bit leaves the step number, where 0 means collection has not
            // started.
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new app.media.ServiceCallContinuation(this, continuation);
        }
        if (state.label == 0) {
            // Set before collecting, so that a resume after suspension takes the failure-check
            // branch.
            state.label = 1;
            Object result = results.collect((FlowCollector) collector, state);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else {
            ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }
}
