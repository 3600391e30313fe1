/*
 * Resumption frame that saves the resume value in result, ORs Integer.MIN_VALUE into state, and
 * calls back into ZipFlow.c on owner, passing null and this frame.
 */
package app.flow;

import app.support.Continuation;

/** Continuation for ZipFlow.c(). */
public final class TakeContinuation extends t9.ContinuationFrame {
    public Object result;
    public int state;
    public final ZipFlow owner;

    public TakeContinuation(ZipFlow flow, Continuation continuation) {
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
