/*
 * Collects a flow of chunks into a given collector through a suspend call written out by hand: it
 * returns the suspension marker while the flow waits, and Unit when it is done.
 */
package app.media;

import app.support.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Spoken audio arriving as a flow of chunks. */
public final class AudioSource {
    public final Flow<?> chunks;

    public AudioSource(Flow<?> chunks) {
        this.chunks = chunks;
    }

    /** Hands every chunk to the collector, suspending while the flow waits. */
    public Object collect(Object collector, Continuation continuation) {
        AudioSourceContinuation state;
        // A continuation of this type with the sign bit of label set means a resume; the bit is
        // cleared and the saved state reused.
        if (continuation instanceof AudioSourceContinuation && (((AudioSourceContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (AudioSourceContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new AudioSourceContinuation(this, continuation);
        }
        if (state.label == 0) {
            state.label = 1;
            Object result = chunks.collect((FlowCollector) collector, state);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else {
            // On resume, a failed collection is rethrown here.
            ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }
}
