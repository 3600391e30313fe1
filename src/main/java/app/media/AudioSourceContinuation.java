/*
 * Resume state for AudioSource.collect: the value it is resumed with goes into result before
 * collect is re-entered with this object.
 */
package app.media;

import coroutines.ContinuationImpl;
import app.support.Continuation;

public final class AudioSourceContinuation extends ContinuationImpl {
    public final AudioSource owner;
    public Object result;
    public int label;
    public AudioSourceContinuation(AudioSource audioSource, Continuation continuation) {
            super(continuation);
            this.owner = audioSource;
        }

    @Override // coroutines.ContinuationImpl
    public final Object invokeSuspend(Object wrapper) {
        this.result = wrapper;
        // Once this line runs, label is negative because its top bit is set; the lower bits are
        // kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
