/*
 * Continuation frame for tests whose j step hands back its argument unchanged.
 */
package app.directions.util;

import app.support.Continuation;

class EchoContinuation extends t9.ContinuationFrame {
    EchoContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object j(Object result) {
        return result;
    }
}
