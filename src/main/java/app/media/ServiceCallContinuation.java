/*
 * Saves the resume value for a suspended ServiceCall.collect and, when resumed, calls collect
 * again with null and itself.
 */
package app.media;

import coroutines.ContinuationImpl;
import streams.ServiceCall;
import app.support.Continuation;

public final class ServiceCallContinuation extends ContinuationImpl {

    public final ServiceCall owner;
    public Object result;
    public int label;

    public ServiceCallContinuation(ServiceCall owner, Continuation continuation) {
            super(continuation);
            this.owner = owner;
        }

    @Override 
    public final Object invokeSuspend(Object result) {
            this.result = result;
            // OR-ing in Integer.MIN_VALUE sets the sign bit of label and keeps the lower bits
            // intact.
            this.label |= Integer.MIN_VALUE;
            return this.owner.collect(null, this);
        }
}
