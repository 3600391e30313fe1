/*
 * Resumption frame for MergeFlow that keeps the value it is resumed with in result, sets the sign
 * bit of state, and calls owner.c with null and this frame.
 */
package app.flow;

import app.support.Continuation;

/** Continuation for MergeFlow.c(). */
public final class MergeContinuation extends t9.ContinuationFrame {
    public Object result;
    public int state;
    public final MergeFlow owner;

    public MergeContinuation(MergeFlow flow, Continuation continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object j(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.owner.c(null, this);
    }
}
