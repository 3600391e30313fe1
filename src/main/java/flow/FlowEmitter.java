package flow;

import app.support.Continuation;

/** Receives each value of a flow. */
public interface FlowEmitter {
    Object emit(Object value, Continuation c);
}
