/*
 * Tests VoiceFetchComponent.fetchVoiceInstruction against a SpeechService. Each test points the
 * voice.base_url system property at the service, fetches through a helper that records whether the
 * call suspended, and checks the Expected result and the request the service saw. Success yields
 * audio bytes. An unauthorized token, missing text and a failed connection come back as error
 * values rather than thrown exceptions.
 */
package voice

import app.media.ResumeFrame
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.api.speech.v1.SpeechService
import com.mapbox.bindgen.Expected
import coroutines.ContinuationAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.ResourceRequest
import voiceconfig.VoiceOptions
import voiceloader.ResourceLoader
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class VoiceInstructionFetchTest {
    private lateinit var service: SpeechService

    @Before
    fun start() {
        service = SpeechService(0)
        // Fetches go to the URL in this property, so it is set before each test and cleared after
        // it.
        System.setProperty("voice.base_url", service.baseUrl())
    }

    @After
    fun stop() {
        service.stop()
        System.clearProperty("voice.base_url")
    }

    /**
     * Set by each fetch: true when fetchVoiceInstruction returned COROUTINE_SUSPENDED instead of a
     * result.
     */
    private var suspended = false

    private fun fetch(token: String, json: String) = runBlocking {
        val release = CountDownLatch(1)
        val component = VoiceFetchComponent()
        component.parent = token
        component.context = "de"
        component.flags = VoiceOptions()
        // Loads only after the first call has returned, so a started load always suspends.
        component.cache = object : ResourceLoader() {
            override fun load(request: ResourceRequest) = release.await().let { super.load(request) }
        }
        // The call either returns the Expected at once or suspends, and in that case the
        // ResumeFrame resumes c with the result, which suspendCoroutineUninterceptedOrReturn then
        // returns.
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            component.fetchVoiceInstruction(VoiceInstructions.fromJson(json), ResumeFrame(ContinuationAdapter.of(c)))
                .also { suspended = it === COROUTINE_SUSPENDED; release.countDown() }
        } as Expected<*, *>
    }

    @Test
    fun fetchesTheSpokenAudio() {
        val result = fetch("pk.test", """{"announcement":"Links/ab é"}""")
        // The load suspended and the result came back through VoiceFetchContinuation.
        assertTrue(suspended)
        // The text's slash, space and é are percent-encoded in the request path checked below as
        // %2F, %20 and %C3%A9, the last being é's UTF-8 bytes.
        val audio = result.value as ByteArray
        assertEquals("RIFF", String(audio, 0, 4))
        // Trace: the text has 10 characters, so the audio is 44 + 80 × 10 = 844 bytes.
        assertEquals(44 + 80 * "Links/ab é".length, audio.size)
        // Percent-encoded text, then the parameters; no sku, as the billing stand-in has no session.
        assertEquals("/voice/v1/speak/Links%2Fab%20%C3%A9?textType=text&language=de&access_token=pk.test", service.lastRequest)
    }

    @Test
    fun reportsErrorsAsValues() {
        val unauthorized = fetch("", """{"ssmlAnnouncement":"<speak>Hi</speak>"}""")
        assertTrue(unauthorized.error.toString(), unauthorized.error.toString().contains("Unauthorized"))
        // An ssmlAnnouncement is sent with textType=ssml, where a plain announcement uses text.
        assertTrue(service.lastRequest.contains("textType=ssml"))
        val empty = fetch("pk.test", "{}")
        // With neither announcement present, the fetch reports an IllegalArgumentException as an
        // error value instead of throwing it.
        assertTrue(empty.isError && empty.error is IllegalArgumentException)
    }

    @Test
    fun aLoadFailingAfterTheSuspendBecomesAnErrorValue() {
        // A service that is started and stopped at once leaves a URL that nothing answers, and
        // @After still clears the property.
        System.setProperty("voice.base_url", SpeechService(0).run { baseUrl().also { stop() } })
        val down = fetch("pk.test", """{"announcement":"Go"}""")
        assertTrue(suspended)
        // The load fails with an IOException after the call has suspended, and that failure
        // reaches the result as an error value.
        assertTrue(down.error.toString(), down.error is IOException)
    }
}
