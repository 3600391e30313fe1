/*
 * Speaks voice instructions through a speech player as a suspend call, keeping a resume-state
 * object that records how far the call got: a first entry starts speaking, and a later resume
 * hands back the stored result.
 */
package audio;

import app.media.RegistryContinuation;
import app.media.SpeechPlayer;
import app.support.Continuation;
import coroutines.ContinuationImpl;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The voice registry: plays each instruction through its speech player. */
public final class Registry {
    public final SpeechPlayer player;

    public Registry(SpeechPlayer player) {
        this.player = player;
    }

    /** Suspends while the player speaks; returns what speak returned. */
    public Object play(Object instructions, Continuation continuation) {
        RegistryContinuation state;
        // A RegistryContinuation whose label has the sign bit set is reused after that bit is
        // cleared; any other continuation gets a fresh state that wraps it.
        if (continuation instanceof RegistryContinuation && (((RegistryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (RegistryContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new RegistryContinuation(this, (ContinuationImpl) continuation);
        }
        if (state.label == 0) {
            state.step = this;
            state.instructions = (com.mapbox.api.directions.v5.models.VoiceInstructions) instructions;
            state.label = 1;
            return SpeechPlayer.speak(player, state.instructions, state);
        }
        // On the resume path, a failed result is rethrown here, and a successful one is returned.
        ResultKt.throwOnFailure(state.value);
        return state.value;
    }
}
