/*
 * Resume state for Registry.play; it carries VoiceInstructions and three Registry slots (first,
 * second and step) that this class leaves unset.
 */
package app.media;

import audio.Registry;
import com.mapbox.api.directions.v5.models.VoiceInstructions;
import coroutines.ContinuationImpl;

public final class RegistryContinuation extends ContinuationImpl {
    public VoiceInstructions instructions;
    public Registry first;
    public Registry second;
    public Object value;
    public Registry step;
    public int label;
    public final Registry owner;
    public RegistryContinuation(Registry registry, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = registry;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // Once value is stored and the top bit of label is set, play is re-entered on owner with
        // null and this.
        return this.owner.play(null, this);
    }

}
