/*
 * Exercises RouteUtils helpers under Robolectric. They cover route options per travel profile and
 * locale, update-reason codes and names, and byte reading, joining and copying. They also cover
 * finding a metadata table in a memory-mapped file, media-type parsing, theme attribute lookups
 * and animator duration scaling. The rest are listener holder argument checks, continuation
 * interception and angle wrapping. Most checks build real platform or Gson objects and compare
 * serialized JSON or fields. Some tests change the shared Robolectric qualifiers or font scale,
 * which later calls in the same test then see.
 */
package app.directions.util

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import com.mapbox.api.directions.v5.models.RouteOptions
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.*
import java.nio.*
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.concurrent.Executor
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class RouteUtilsTest {
    // Stores the last Result it is resumed with, so a test can read the value a coroutine finished
    // with; its context is whatever the test passes in.
    private class Recorder(override val context: CoroutineContext) : app.support.Continuation<Any?> {
        var result: Result<Any?>? = null
        override fun resumeWith(result: Result<Any?>) { this.result = result }
    }

    // Applies a profile to a fresh builder and round-trips it through JSON, so assertions use the
    // serialized field names.
    private fun options(profile: String): com.google.gson.JsonObject {
        val builder = RouteOptions.builder()
        RouteUtils.applyProfileOptions(builder, profile)
        return JsonParser.parseString(builder.build().toJson()).asJsonObject
    }

    @Test
    fun routeOptionsFollowTheProfileAndTheLocale() {
        // Only driving-traffic adds congestion and closure annotations and enables refresh.
        // Driving keeps maxspeed and continues straight. Walking keeps speed, duration and
        // distance and does not continue straight.
        val traffic = options("driving-traffic")
        assertEquals("congestion_numeric,maxspeed,closure,speed,duration,distance", traffic["annotations"].asString)
        assertTrue(traffic["enable_refresh"].asBoolean)
        val driving = options("driving")
        assertEquals("maxspeed,speed,duration,distance", driving["annotations"].asString)
        assertTrue(driving["continue_straight"].asBoolean)
        assertFalse(driving["enable_refresh"].asBoolean)
        val walking = options("walking")
        assertEquals("speed,duration,distance", walking["annotations"].asString)
        assertFalse(walking["continue_straight"].asBoolean)
        // An unknown profile is rejected; only the exception's simple class name is compared.
        assertEquals("IllegalArgumentException", runCatching { options("flying") }.exceptionOrNull()!!.javaClass.simpleName)

        // Changing qualifiers changes the locale the application reports: en-US should yield
        // imperial voice units, and de-DE German with metric.
        RuntimeEnvironment.setQualifiers("en-rUS")
        val us = RouteOptions.builder()
        RouteUtils.applyLanguageAndUnits(us, RuntimeEnvironment.getApplication())
        assertEquals("imperial", JsonParser.parseString(us.build().toJson()).asJsonObject["voice_units"].asString)
        RuntimeEnvironment.setQualifiers("de-rDE")
        val de = RouteOptions.builder()
        RouteUtils.applyLanguageAndUnits(de, RuntimeEnvironment.getApplication())
        val json = JsonParser.parseString(de.build().toJson()).asJsonObject
        assertEquals("de", json["language"].asString)
        assertEquals("metric", json["voice_units"].asString)
    }

    @Test
    fun reasonsHaveCodesAndNames() {
        // Reasons built with a number report that number, and the clean-up reason reports 0.
        assertEquals(3, RouteUtils.getReasonCode(L5.Alternatives(3)))
        assertEquals(0, RouteUtils.getReasonCode(L5.CleanUp.a))
        assertEquals(7, RouteUtils.getReasonCode(L5.RefreshRoutes(L5.RefreshRoutes.Refresh(7))))
        // Each name is the upper-case kind prefixed with ROUTES_UPDATE_REASON_, in the same order
        // as the reasons listed below.
        assertEquals(
            listOf("ALTERNATIVE", "CLEAN_UP", "NEW", "REFRESH", "REROUTE").map { "ROUTES_UPDATE_REASON_$it" },
            listOf(L5.Alternatives(1), L5.CleanUp.a, L5.NewRoutes(1), L5.RefreshRoutes(L5.RefreshRoutes.Refresh(1)), L5.Reroute(1)).map { RouteUtils.getReasonName(it) }
        )
    }

    @Test
    fun bytesAreReadJoinedAndCopied() {
        // Each byte is its index truncated to a byte, so any dropped, repeated or misplaced byte
        // changes the array.
        val data = ByteArray(700) { it.toByte() }
        assertArrayEquals(data, RouteUtils.readAllBytes(M3.ByteSource(ByteArrayInputStream(data))))
        // The chunks hold 128 and 512 bytes. Joining to 300 must take all of the first and the
        // first 172 of the second, giving the first 300 bytes of data.
        val chunks = ArrayDeque(listOf(data.copyOf(128), data.copyOfRange(128, 640)))
        assertArrayEquals(data.copyOf(300), RouteUtils.joinChunks(chunks, 300))
        val out = ByteArrayOutputStream()
        // The return value is the number of bytes copied, here all 700.
        assertEquals(700L, RouteUtils.copyStream(ByteArrayInputStream(data), out))
        assertArrayEquals(data, out.toByteArray())
    }

    @Test
    fun emojiMetadataTableIsFound() {
        // Writes fields at fixed offsets, first in big-endian order and then in little-endian
        // order. readMetadata must then report the three asserted values.
        val bytes = ByteBuffer.allocate(128)
        bytes.putShort(4, 2).putInt(12, 0x68656164).putInt(28, 1835365473).putInt(36, 44)
        bytes.putInt(56, 2).putInt(60, 0x78787878).putInt(72, 1701669481).putInt(76, 40)
        bytes.order(ByteOrder.LITTLE_ENDIAN).putInt(84, 8).putInt(92, 4).putShort(88, 6)
        val table = RouteUtils.readMetadata(map(bytes.array()))
        assertEquals(listOf(92, 88, 6), listOf(table.a, table.b, table.c))
        // Switching back to big-endian and overwriting the int at offset 28 must make the lookup
        // fail with IOException.
        bytes.order(ByteOrder.BIG_ENDIAN).putInt(28, 0x6e616d65)
        assertTrue(runCatching { RouteUtils.readMetadata(map(bytes.array())) }.exceptionOrNull() is IOException)
    }

    // Writes the bytes to a temporary file and maps them read-only. A MappedByteBuffer stays
    // usable after its channel and file are closed.
    private fun map(bytes: ByteArray): java.nio.MappedByteBuffer {
        val file = File.createTempFile("emoji", ".bin").apply { writeBytes(bytes); deleteOnExit() }
        return RandomAccessFile(file, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, bytes.size.toLong()) }
    }

    @Test
    fun mediaTypeIsParsedWithItsParameters() {
        // The type is lower-cased, and both double- and single-quoted values lose their quotes.
        // Parameter names and values alternate in one flat array.
        val type = RouteUtils.parseMediaType("Text/HTML; charset=\"utf-8\"; q='x'")
        assertEquals("text", type.type)
        assertEquals(listOf("charset", "utf-8", "q", "x"), type.parameterNamesAndValues.toList())
        // A string without a slash, or a parameter with an empty name, is rejected with
        // IllegalArgumentException.
        assertTrue(runCatching { RouteUtils.parseMediaType("text") }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { RouteUtils.parseMediaType("text/plain; =") }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun themeAttributesGiveColoursAndDrawables() {
        // A real AppCompat activity supplies the theme the attribute lookups resolve against.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // Index 0 holds a literal red and index 1 a reference to the platform black colour, both
        // read back through obtainStyledAttributes.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "#ff0000")
            .addAttribute(android.R.attr.background, "@android:color/black").build()
        val array = activity.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor, android.R.attr.background))
        // The literal resolves directly. The reference resolves to black both as a colour state
        // list and as a ColorDrawable.
        assertEquals(Color.RED, RouteUtils.getColorStateList(activity, array, 0)!!.defaultColor)
        assertEquals(Color.BLACK, RouteUtils.getColorStateListFromAttributes(activity, a2.StyledAttributes(array), 1)!!.defaultColor)
        assertEquals(Color.BLACK, (RouteUtils.getDrawableFromTypedArray(activity, array, 1) as ColorDrawable).color)
        // The default font scale does not count as large; after the scale is set to 1.3 the
        // application context does.
        assertFalse(RouteUtils.isLargeFontScale(activity))
        RuntimeEnvironment.setFontScale(1.3f)
        assertTrue(RouteUtils.isLargeFontScale(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun animatorDurationsAreScaledToFit() {
        // The first child ends at 200 + 800 = 1000 ms. Fitting the set into 500 ms halves every
        // delay and duration: 200→100, 800→400, 400→200, and a zero delay stays 0.
        val long = ValueAnimator.ofInt(0, 1).apply { startDelay = 200; duration = 800 }
        val short = ValueAnimator.ofInt(0, 1).apply { duration = 400 }
        val set = RouteUtils.createAnimatorSet(arrayListOf(long, short))
        // Children keep the order in which they were given.
        assertEquals(listOf(long, short), set.childAnimations)
        RouteUtils.scaleDurationsToFit(set, 500)
        assertEquals(listOf(100L, 400L, 0L, 200L), listOf(long.startDelay, long.duration, short.startDelay, short.duration))
    }

    @Test
    fun listenerHoldersCheckTheirArguments() {
        val listener = Any()
        // The holder keeps the very same listener object. A null executor fails with the message
        // checked next, and an empty registration key is rejected.
        assertSame(listener, RouteUtils.createExecutorListenerHolder(listener, "key", Executor { it.run() }).listener)
        assertEquals("Executor must not be null",
            runCatching { RouteUtils.createExecutorListenerHolder(listener, "key", null) }.exceptionOrNull()!!.message)
        assertEquals("key", RouteUtils.createListenerRegistration("key", listener).listenerKey)
        assertTrue(runCatching { RouteUtils.createListenerRegistration("", listener) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun coroutinesAreCreatedAndIntercepted() {
        // Runs once with an empty context and once with a named one. In both, resuming calls the
        // block with the receiver, and the completion receives its result, true.
        for (context in listOf(EmptyCoroutineContext, CoroutineName("route"))) {
            val completion = Recorder(context)
            val receiver = Recorder(context)
            @Suppress("UNCHECKED_CAST")
            val coroutine = RouteUtils.interceptContinuation(receiver, completion) { r, _ -> r === receiver } as app.support.Continuation<Any?>
            coroutine.resumeWith(Result.success(Unit))
            assertEquals(true, completion.result!!.getOrThrow())
        }

        // The executor-backed dispatcher counts dispatches, showing that resuming the intercepted
        // continuation passes through it exactly once.
        var dispatched = 0
        val dispatcher = Executor { dispatched++; it.run() }.asCoroutineDispatcher()
        val completion = Recorder(dispatcher)
        val continuation = EchoContinuation(completion)
        val intercepted = RouteUtils.interceptedOrSelf(continuation)
        // A second call returns the same intercepted object rather than wrapping again.
        assertSame(intercepted, RouteUtils.interceptedOrSelf(continuation))
        intercepted.resumeWith(Result.success("done"))
        assertEquals(1, dispatched)
        assertEquals("done", completion.result!!.getOrThrow())
        // A continuation with no dispatcher in its context comes back unchanged.
        val plain = Recorder(EmptyCoroutineContext)
        assertSame(plain, RouteUtils.interceptedOrSelf(plain))
    }

    @Test
    fun bearingsWrapNearTheCentreAndOrdinalsBecomeOneBased() {
        // 190 lies more than 180 from centre 0, so it becomes -170. 370.1234567 near 10 becomes
        // about 10.1234567, and the zero-delta comparison requires rounding to six decimals.
        assertEquals(-170.0, RouteUtils.wrapDegreesNear(0.0, 190.0), 0.0)
        assertEquals(10.123457, RouteUtils.wrapDegreesNear(10.0, 370.1234567), 0.0)
        // 3 maps to 4 while 7 maps to 1, so the result is not simply the input plus one.
        assertEquals(4, RouteUtils.findOneBasedValue(3))
        assertEquals(1, RouteUtils.findOneBasedValue(7))
    }
}
