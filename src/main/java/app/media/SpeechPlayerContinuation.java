/*
 * Resume state for SpeechPlayer.speak, with slots for VoiceInstructions and a SpeechPlayer step
 * that this class itself never writes.
 */
package app.media;

import com.mapbox.api.directions.v5.models.VoiceInstructions;
import coroutines.ContinuationImpl;

public final class SpeechPlayerContinuation extends ContinuationImpl {
    public VoiceInstructions instructions;
    public final SpeechPlayer owner;
    public SpeechPlayer step;
    public Object value;
    public int label;
    public SpeechPlayerContinuation(SpeechPlayer speechPlayer, ContinuationImpl continuationImpl) {
            super(continuationImpl);
            this.owner = speechPlayer;
        }

    @Override 
    public final Object invokeSuspend(Object obj) {
            this.value = obj;
            this.label |= Integer.MIN_VALUE;
            // speak is static: it receives the owner, null in place of the instructions, and this
            // continuation, which carries value and the marked label.
            return SpeechPlayer.speak(this.owner, null, this);
        }
}
