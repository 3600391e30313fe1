package app.directions.util;

class EchoContinuation extends t9.c_2 {
    EchoContinuation(r9.d_2 completion) {
        super(completion);
    }

    @Override
    public Object j(Object result) {
        return result;
    }
}
