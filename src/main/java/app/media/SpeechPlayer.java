/*
 * Fetches the audio for each voice instruction, writes it to a temporary mp3 in the given
 * directory and queues a spoken announcement under that file. speak is a resumable suspend call:
 * its first pass saves the player and the instructions in its continuation and starts the fetch,
 * and its resumed pass reads them back.
 */
package app.media;

import app.support.Continuation;
import com.mapbox.api.directions.v5.models.VoiceInstructions;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.ExpectedFactory;
import coroutines.ContinuationImpl;
import files.FileHandle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import speech.SpeechAnnouncement;
import speech.SpeechValue;
import voice.VoiceFetchComponent;
import voiceparse.VoiceInstructionsParsing;

/** Fetches each instruction's audio into a file and queues it under that file for playback. */
public class SpeechPlayer extends player.SpeechPlayer {
    public final VoiceFetchComponent voice;
    public final File directory;

    public SpeechPlayer(VoiceFetchComponent voice, File directory) {
        this.voice = voice;
        this.directory = directory;
    }

    /** Suspends while the audio is fetched; returns the file it was saved to, or the fetch error. */
    public static Object speak(SpeechPlayer player, VoiceInstructions instructions, Continuation continuation) {
        SpeechPlayerContinuation state;
        // A continuation of this type with the sign bit of label set means a resume; the bit is
        // cleared.
        if (continuation instanceof SpeechPlayerContinuation && (((SpeechPlayerContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (SpeechPlayerContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new SpeechPlayerContinuation(player, (ContinuationImpl) continuation);
        }
        if (state.label == 0) {
            state.step = player;
            state.instructions = instructions;
            state.label = 1;
            // When the fetch suspends, the marker goes back to the caller; the resumed pass finds
            // the result in state.value.
            state.value = player.voice.fetchVoiceInstruction(instructions, state);
            if (state.value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return state.value;
        }
        ResultKt.throwOnFailure(state.value);
        Expected<?, ?> audio = (Expected<?, ?>) state.value;
        // A fetch error is returned unchanged, and no file is written.
        if (audio.isError()) return audio;
        try {
            // createTempFile adds a unique part to the name, so earlier files are kept.
            File file = File.createTempFile("voice", ".mp3", state.step.directory);
            Files.write(file.toPath(), (byte[]) audio.getValue());
            FileHandle key = new FileHandle(file);
            Expected<Object, Object> speech = ExpectedFactory.createValue(new SpeechValue(new SpeechAnnouncement(VoiceInstructionsParsing.parse(state.instructions).getValue().getText())));
            new ExpectedValueJob(speech, state.step, key, null).invoke(null, state);
            return ExpectedFactory.createValue(key);
        } catch (IOException e) {
            return ExpectedFactory.createError(e);
        }
    }
}
