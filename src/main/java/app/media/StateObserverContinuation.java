/*
 * Resume state for StateObserver.observe; unlike the collect-based holders, it resumes through the
 * static observe method and passes the owner explicitly.
 */
package app.media;

import coroutines.ContinuationImpl;
import streams.ServiceState;

public final class StateObserverContinuation extends ContinuationImpl {
    public final StateObserver owner;
    public ServiceState step;
    public Object value;
    public int label;
    public StateObserverContinuation(StateObserver stateObserver, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stateObserver;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // When observe runs, value already holds the resumed result and label has its top bit set.
        return StateObserver.observe(this.owner, this);
    }
}
