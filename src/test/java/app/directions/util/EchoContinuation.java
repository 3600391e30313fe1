package app.directions.util;

import app.support.Continuation;

class EchoContinuation extends t9.c_2 {
    EchoContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object j(Object result) {
        return result;
    }
}
