/*
 * Resume state for VoiceFetchComponent.fetchVoiceInstruction; this class never writes the step
 * slot.
 */
package app.media;

import coroutines.ContinuationImpl;
import voice.VoiceFetchComponent;

public final class VoiceFetchContinuation extends ContinuationImpl {

    
    public final VoiceFetchComponent owner;
    public Object value;
    public VoiceFetchComponent step;
    public int label;
    public VoiceFetchContinuation(VoiceFetchComponent voiceFetchComponent, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = voiceFetchComponent;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // After value and label are updated, the instance method is called on owner with null as
        // its first argument and this continuation.
        return this.owner.fetchVoiceInstruction(null, this);
    }
}
