/*
 * Resume state for ServiceQuery.collect; on resumption it records the value, sets the top bit of
 * label and calls collect again with null and this.
 */
package app.media;

import coroutines.ContinuationImpl;
import streams.ServiceQuery;
import app.support.Continuation;

public final class ServiceQueryContinuation extends ContinuationImpl {

    public final ServiceQuery owner;
    public Object result;
    public int label;
    public ServiceQueryContinuation(ServiceQuery serviceQuery, Continuation continuation) {
        super(continuation);
        this.owner = serviceQuery;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits of label survive the OR.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
