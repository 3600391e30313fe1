/*
 * Resume state for RepositoryCall.collect, with extra slots firstStep and secondStep that hold a
 * RepositoryCall and a FlowEmitter.
 */
package app.media;

import coroutines.ContinuationImpl;
import repository.RepositoryCall;
import streams.FlowEmitter;
import app.support.Continuation;

public final class RepositoryCallContinuation extends ContinuationImpl {
    /**
     * This class never writes firstStep or secondStep; it only stores result and marks label
     * before calling collect.
     */
    public RepositoryCall firstStep;
    public final RepositoryCall owner;
    public Object result;
    public FlowEmitter secondStep;
    public int label;
    public RepositoryCallContinuation(RepositoryCall repositoryCall, Continuation continuation) {
            super(continuation);
            this.owner = repositoryCall;
        }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
