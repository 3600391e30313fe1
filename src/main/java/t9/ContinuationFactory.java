package t9;

import app.support.Continuation;

/** A suspend function that creates its own continuation: h is create. */
public interface ContinuationFactory {
    Continuation<?> h(Object value, Continuation<?> completion);
}
