/*
 * Exercises MapSetupFunction, whose first constructor argument selects its behaviour and whose
 * second is the object that behaviour works on. Kind 0 turns a flag and Options into either a
 * debug object bound to the MapView's map or a NavigationObserver. Kind 2 folds a bindgen Expected
 * into a Continuation. Kinds 3 and 4 configure a TextToSpeech instance and its parameter bundle.
 */
package app.flow

import android.media.AudioAttributes
import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.map.MapDebugObject
import app.options.Options
import app.support.AudioAttributesProvider
import app.support.ExpectedHandler
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.maps.MapView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class MapSetupFunctionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun debugObjectOrNoOpObserver() {
        val mapView = MapView(context)
        val options = Options()
        // With true, the debug object shares the MapView's MapboxMap, and its map adapter holds
        // that same map; false yields a NavigationObserver instead.
        val debug = MapSetupFunction(0, mapView).invoke(true, options) as MapDebugObject
        assertSame(mapView.getMapboxMap(), debug.mapboxMap)
        assertSame(mapView.getMapboxMap(), debug.mapAdapter.mapboxMap)
        assertSame(options, debug.options)
        assertTrue(MapSetupFunction(0, mapView).invoke(false, options) is NavigationObserver)
    }

    @Test
    fun expectedFoldedIntoTheContinuation() {
        val results = ArrayList<Any?>()
        // The continuation records every resumed value, so the order of both invokes can be
        // checked.
        val continuation = Continuation<Any?>(EmptyCoroutineContext) { results.add(it.getOrThrow()) }
        val route = ExpectedHandler(DirectionsRoute.fromJson("{}"), null, null)
        val fold = MapSetupFunction(2, route)
        fold.invoke(continuation, ExpectedFactory.createValue<Any?, Any?>("refreshed"))
        // A value is resumed as is, while an error resumes with the route captured by the
        // ExpectedHandler, giving the list refreshed, route.
        fold.invoke(continuation, ExpectedFactory.createError<Any?, Any?>("offline"))
        assertEquals(listOf("refreshed", route), results)
    }

    @Test
    fun speechAudioAttributesAndStream() {
        val tts = TextToSpeech(context) {}
        val bundle = Bundle()
        MapSetupFunction(3, AudioAttributesProvider()).invoke(tts, bundle)
        // TextToSpeech keeps its parameters in the private mParams field, which is read by
        // reflection to reach the audio attributes that kind 3 set.
        val params = TextToSpeech::class.java.getDeclaredField("mParams").apply { isAccessible = true }.get(tts) as Bundle
        val attributes = params.getParcelable(TextToSpeech.Engine.KEY_PARAM_AUDIO_ATTRIBUTES, AudioAttributes::class.java)!!
        assertEquals(AudioAttributes.CONTENT_TYPE_MUSIC, attributes.contentType)
        // Kind 4 writes the stream parameter into the passed bundle, where it is checked as the
        // string 3.
        MapSetupFunction(4, null).invoke(tts, bundle)
        assertEquals("3", bundle.getString(TextToSpeech.Engine.KEY_PARAM_STREAM))
    }
}
