/*
 * Suspends until a service's state flow holds a non-null value, then returns that value.
 */
package app.media;

import app.support.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.FlowKt;
import streams.ServiceState;

/** Observes a service's state. */
public final class StateObserver {
    public final ServiceState service;

    public StateObserver(ServiceState service) {
        this.service = service;
    }

    /** The service's state, once it has one that is not null; suspends until then. */
    public static Object observe(StateObserver observer, Continuation continuation) {
        StateObserverContinuation state;
        // A continuation of this type with the sign bit of label set means a resume; clearing the
        // bit reuses it.
        if (continuation instanceof StateObserverContinuation && (((StateObserverContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (StateObserverContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new StateObserverContinuation(observer, (coroutines.ContinuationImpl) continuation);
        }
        if (state.label == 0) {
            state.step = observer.service;
            state.label = 1;
            // first gives the value at once or the suspension marker; either goes straight back to
            // the caller.
            Object result = FlowKt.first(FlowKt.filterNotNull(state.step.state), state);
            return result;
        }
        // On resume, a failure is rethrown; otherwise the stored value is the result.
        ResultKt.throwOnFailure(state.value);
        return state.value;
    }
}
