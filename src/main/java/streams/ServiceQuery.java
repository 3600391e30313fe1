/*
 * Wraps a flow of query answers and collects it in a suspending style built by hand. The state
 * records the step, so the first call starts collecting and a later resume only rethrows a stored
 * failure.
 */
package streams;

import app.support.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** A service's query answers as a flow. */
public final class ServiceQuery {
    public final Flow<?> results;

    public ServiceQuery(Flow<?> results) {
        this.results = results;
    }

    /** Hands every result to the collector, suspending while the flow waits. */
    public Object collect(Object collector, Continuation continuation) {
        app.media.ServiceQueryContinuation state;
        // A state of this type with the label's sign bit set is being resumed and is reused, and
        // any other continuation is wrapped in a fresh state.
        if (continuation instanceof app.media.ServiceQueryContinuation && (((app.media.ServiceQueryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (app.media.ServiceQueryContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new app.media.ServiceQueryContinuation(this, continuation);
        }
        if (state.label == 0) {
            state.label = 1;
            Object result = results.collect((FlowCollector) collector, state);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else {
            ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }
}
