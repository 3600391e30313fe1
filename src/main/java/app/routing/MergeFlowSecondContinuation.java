/*
 * A second resume-state holder for MergeFlow.collect that matches MergeFlowContinuation field for
 * field; result keeps the value it was resumed with.
 */
package app.routing;

import coroutines.ContinuationImpl;
import app.flow.MergeFlow;
import app.support.Continuation;

public final class MergeFlowSecondContinuation extends ContinuationImpl {

    public final MergeFlow owner;
    public Object result;
    public int label;
    public MergeFlowSecondContinuation(MergeFlow owner, Continuation continuation) {
            super(continuation);
            this.owner = owner;
        }

    @Override 
    public final Object invokeSuspend(Object result) {
            this.result = result;
            // The top bit of label is set without clearing the lower bits before collect is called
            // again with null and this.
            this.label |= Integer.MIN_VALUE;
            return this.owner.collect(null, this);
        }
}
