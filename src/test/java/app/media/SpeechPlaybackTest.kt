/*
 * Tests speech playback and the hand-written suspend state machines around it. The call helper
 * starts each state machine from a real suspend caller through a ResumeFrame, so results can come
 * back either directly or after a suspension. withSpeechPlayer points the voice fetcher at a local
 * SpeechService through a system property and always stops the service and clears the property
 * afterwards. The tests cover auto-play once a media player is prepared, fetching and queueing an
 * announcement as a file and then deleting that file, and several stream collectors that have to
 * resume after their upstream or emitter suspends.
 */
package app.media

import android.media.MediaPlayer
import android.os.Looper
import audio.Registry
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.api.speech.v1.SpeechService
import com.mapbox.bindgen.Expected
import coroutines.ContinuationAdapter
import files.FileHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import repository.RepositoryCall
import streams.FlowEmitter
import streams.ServiceCall
import streams.ServiceQuery
import streams.ServiceState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class SpeechPlaybackTest {
    /** Starts a hand-written state machine from a suspend caller, through a resume frame of its own. */
    private suspend fun call(body: (coroutines.ContinuationImpl) -> Any?): Any? = suspendCoroutineUninterceptedOrReturn { c ->
        body(ResumeFrame(ContinuationAdapter.of(c)))
    }

    /** Runs [test] with a speech player that fetches from a loopback speech service. */
    private fun withSpeechPlayer(test: (SpeechPlayer) -> Unit) {
        // The service's base URL goes into the property that the voice fetcher reads, so fetches
        // stay on the local service.
        val service = SpeechService(0)
        System.setProperty("voice.base_url", service.baseUrl())
        try {
            val voice = voice.VoiceFetchComponent().apply { parent = "pk.test"; context = "en"; flags = voiceconfig.VoiceOptions(); cache = voiceloader.ResourceLoader() }
            test(SpeechPlayer(voice, RuntimeEnvironment.getApplication().cacheDir))
        } finally {
            service.stop()
            System.clearProperty("voice.base_url")
        }
    }

    @Test
    fun playbackStartsWhenPrepared() {
        // ShadowMediaPlayer only prepares data sources that have registered media info; this entry
        // has a duration of 500 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice.mp3"), ShadowMediaPlayer.MediaInfo(500, 0))
        val player = MediaPlayer()
        player.setDataSource("voice.mp3")
        player.setOnPreparedListener(AutoPlayListener())
        player.prepareAsync()
        // The prepared callback is posted to the main looper, and the player starts only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)
    }

    @Test
    fun registryPlaysThroughTheSpeechPlayerIntoTheQueueAndTheFileIsDeleted() = withSpeechPlayer { player ->
        val result = runBlocking { call { Registry(player).play(VoiceInstructions.fromJson("""{"announcement":"Go"}"""), it) } } as Expected<*, *>
        val key = result.value as FileHandle
        // The fetched file must be 44 + 80 * 2 = 204 bytes long.
        assertEquals(44 + 80 * 2, key.file.length())
        assertEquals("Go", player.queue[key]!!.announcement!!.text)
        // FileDeleteJob is launched as a suspend block, and join waits for it before the file's
        // absence is checked.
        runBlocking { launch(block = FileDeleteJob(key.file, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).join() }
        assertTrue(!key.file.exists())
    }

    @Test
    fun anSsmlOnlyInstructionIsQueuedUnderTheTextItWasFetchedFor() = withSpeechPlayer { player ->
        val result = runBlocking { call { Registry(player).play(VoiceInstructions.fromJson("""{"ssmlAnnouncement":"<speak>Go</speak>"}"""), it) } } as Expected<*, *>
        // With only SSML given, the queued announcement's text is the SSML string itself.
        assertEquals("<speak>Go</speak>", player.queue[result.value as FileHandle]!!.announcement!!.text)
    }

    @Test
    fun streamsResumeAfterSuspending() = runBlocking {
        val seen = ArrayList<Any?>()
        val emitter = object : FlowEmitter { override suspend fun emit(value: Any?) { delay(1); seen.add(value) } }
        val slow = flow { delay(5); emit("a"); emit("b") }
        // Both the upstream and the emitter delay, so each collector has to suspend and resume to
        // get through its values.
        call { AudioSource(slow).collect(emitter, it) }
        call { ServiceCall(slow).collect(emitter, it) }
        call { ServiceQuery(slow).collect(emitter, it) }
        call { RepositoryCall(slow).collect(emitter, it) }
        // The first three collectors forward "a" and "b", while RepositoryCall contributes only
        // "a", which gives seven values in total.
        assertEquals(listOf("a", "b", "a", "b", "a", "b", "a"), seen)
        val state = MutableStateFlow<Any?>(null)
        // The state starts as null and becomes "ready" 5 ms later; observe returns "ready" rather
        // than the initial null.
        launch { delay(5); state.value = "ready" }
        assertEquals("ready", call { StateObserver.observe(StateObserver(ServiceState(state)), it) })
    }
}
