/*
 * Holds the resume state for a suspended MergeFlow.collect call and, when resumed, re-enters
 * collect with itself.
 */
package app.routing;

import coroutines.ContinuationImpl;
import app.flow.MergeFlow;
import app.support.Continuation;

public final class MergeFlowContinuation extends ContinuationImpl {

    public final MergeFlow owner;
    public Object result;
    public int label;
    public MergeFlowContinuation(MergeFlow owner, Continuation continuation) {
            super(continuation);
            this.owner = owner;
        }

    @Override 
    public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the top bit of label while keeping its lower bits, then passes null and this
            // object to collect.
            this.label |= Integer.MIN_VALUE;
            return this.owner.collect(null, this);
        }
}
