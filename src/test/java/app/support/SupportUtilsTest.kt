/*
 * Robolectric tests call SupportUtils companion helpers with small inputs and check the exact
 * results. They cover collection text and range matching, the reflection guard, conversion of
 * measurement values in both directions, and version entries from component registrations. They
 * also cover flow collection, rethrowing failures, merging refreshed annotations, trimming a route
 * at a sharp turn, cursor column lookup, runtime log tags and photo-picker resolution.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.k
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.x1_2
import com.mapbox.api.directions.v5.models.LegAnnotation
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import shared.SharedBuilder
import version.VersionEntry

@RunWith(RobolectricTestRunner::class)
class SupportUtilsTest {
    private val utils = SupportUtils.Companion

    @Test
    fun collectionTextMarksItselfAndRangesCompareByEquals() {
        val self = ArrayList<Any?>()
        val elements = arrayOf<Any?>("x", 1, self, null)
        // The range starts at index 1 and covers 3 elements, and the collection itself prints as
        // "(this Collection)" instead of recursing.
        assertEquals("[1, (this Collection), null]", utils.collectionToString(elements, 1, 3, self))
        // Elements are compared with equals, and a list whose length differs from the range fails
        // even when its prefix matches.
        assertTrue(utils.matchesRange(elements, 0, 2, listOf("x", 1)))
        assertFalse(utils.matchesRange(elements, 0, 2, listOf("x", 2)))
        assertFalse(utils.matchesRange(elements, 0, 2, listOf("x")))
    }

    @Test
    fun reflectionGuardTurnsMissingClassesAndMethodsIntoFalse() {
        // The guard returns the block's result, turns a missing class or method into false,
        // accepts a null label, and lets any other exception through.
        assertTrue(utils.guardReflection("ok") { true })
        assertFalse(utils.guardReflection("class") { Class.forName("no.Such"); true })
        assertFalse(utils.guardReflection(null) { String::class.java.getMethod("noSuch"); true })
        assertThrows(IllegalStateException::class.java) { utils.guardReflection("other") { throw IllegalStateException() } }
        // The String length method returns a primitive int, which matches the Kotlin Int class.
        assertTrue(utils.returnsType(String::class.java.getMethod("length"), Int::class))
    }

    @Test
    fun measurementValuesConvertToAndFromTheProtoForm() {
        // The first number picks the kind: 2 with or without text, 3 with a number, 4, and 5 with
        // text and nested items converted recursively. Each kind, and null input, maps to the
        // value asserted, and an unknown kind 9 throws IllegalArgumentException.
        assertEquals(q_2("a"), utils.fromProtoValue(x1_2(2, text = "a")))
        assertSame(n_2.l, utils.fromProtoValue(x1_2(2)))
        assertEquals(g_2(2.5), utils.fromProtoValue(x1_2(3, number = 2.5)))
        assertEquals(e_2(null), utils.fromProtoValue(x1_2(4)))
        assertEquals(o_2("run", listOf(e_2(true))), utils.fromProtoValue(x1_2(5, text = "run", items = listOf(x1_2(4, bool = true)))))
        assertSame(n_2.e, utils.fromProtoValue(null))
        assertThrows(IllegalArgumentException::class.java) { utils.fromProtoValue(x1_2(9)) }

        // Keys are turned into strings in order and the null key is dropped. The integer 3 becomes
        // the number 3.0, and a list keeps its null element as a converted value.
        val map = utils.toProtoValue(mapOf("n" to 3, 7 to listOf("s", null), null to 1L)) as k
        assertEquals(listOf("n", "7"), map.entries.keys.toList())
        assertEquals(g_2(3.0), map.entries["n"])
        val list = map.entries["7"] as d_2
        assertEquals(listOf(q_2("s"), n_2.f), listOf(list.q(0), list.q(1)))
        // A Float is not a supported input and throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { utils.toProtoValue(1.5f) }
    }

    @Test
    fun componentRegistrationsMakeTheirVersionEntries() {
        // The telemetry registration has type 1, and its factory makes a VersionEntry with exactly
        // the name and version passed in.
        val telemetry = utils.registerTelemetryEvent("nav-sdk", "2.1")
        assertEquals(1, telemetry.type)
        assertEquals(VersionEntry("nav-sdk", "2.1"), telemetry.factory.create(SharedBuilder(emptyMap())))

        val context = RuntimeEnvironment.getApplication()
        // The location registration depends on Context, and the version its factory gives is "34",
        // not the 19 passed at registration.
        val location = utils.registerLocationService("target-sdk", com.mapbox.common.location.a_2(19))
        assertEquals(setOf(u3.Dependency(Context::class.java)), location.dependencies)
        assertEquals(VersionEntry("target-sdk", "34"), location.factory.create(SharedBuilder(mapOf(Context::class.java to context))))
    }

    @Test
    fun collectAllSuspendsUntilTheCallbackHandsBackTheValues() = runBlocking {
        val observer = M9.ScopedFlow(x8.ScopeOwner(this), flowOf(1, 2, 3))
        // collectAll suspends until the callback hands back every value, and they arrive in order.
        assertEquals(listOf(1, 2, 3), utils.collectAll(observer, ArrayList<Any?>()))
    }

    @Test
    fun failureIsRethrownAndOtherResultsPass() {
        val error = IllegalStateException("boom")
        // throwIfFailure rethrows the very error that was wrapped, and any other value passes
        // without effect.
        assertSame(error, assertThrows(IllegalStateException::class.java) { SupportUtils.throwIfFailure(utils.failure(error)) })
        SupportUtils.throwIfFailure("value")
    }

    @Test
    fun refreshedAnnotationsAreMergedAtTheIndexKeepingThePrimarySize() {
        val primary = LegAnnotation.builder().distance(listOf(1.0, 2.0, 3.0, 4.0, 5.0)).build()
        val secondary = LegAnnotation.builder().distance(listOf(9.0)).build()
        val distance: (LegAnnotation?) -> List<Any>? = { it?.distance() }
        // The one value at index 2 replaces the primary's third value, and the list keeps its five
        // entries. With no secondary the primary comes back unchanged, while an index of 6, past
        // the five values, or a null primary gives null.
        assertEquals(listOf(1.0, 2.0, 9.0, 4.0, 5.0), utils.mergeAnnotations(primary, secondary, 2, distance))
        assertEquals(listOf(1.0, 2.0, 3.0, 4.0, 5.0), utils.mergeAnnotations(primary, null, 2, distance))
        assertNull(utils.mergeAnnotations(primary, secondary, 6, distance))
        assertNull(utils.mergeAnnotations(null, secondary, 0, distance))
    }

    @Test
    fun routeIsTrimmedAtItsFirstSharpTurn() {
        // The fourth point turns back west, so it and every point after it are dropped, leaving
        // the first three.
        val east = listOf(Point.fromLngLat(0.0, 0.0), Point.fromLngLat(1.0, 0.0), Point.fromLngLat(2.0, 0.1))
        val back = Point.fromLngLat(1.5, 0.0)
        assertEquals(east, utils.filterSharpTurns(east + back + Point.fromLngLat(3.0, 0.0)))
    }

    @Test
    fun cursorColumnIsFoundByNameOrBacktickedName() {
        // A column stored as "`name`" is still found by the plain name, and an unknown name throws
        // IllegalArgumentException.
        val cursor = MatrixCursor(arrayOf("id", "`name`"))
        assertEquals(0, utils.getColumnIndexCompat(cursor, "id"))
        assertEquals(1, utils.getColumnIndexCompat(cursor, "name"))
        assertThrows(IllegalArgumentException::class.java) { utils.getColumnIndexCompat(cursor, "missing") }
    }

    @Test
    fun runtimeLogTagsAreCutBelowApi26() {
        val tag = "SchedulerConfigService"
        // Tags get the "TRuntime." prefix. Below API 26 they are cut to 23 characters: 9 for the
        // prefix plus 14 for the name.
        assertEquals("TRuntime.$tag", utils.tagFor(tag))
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is restored in finally so the faked level cannot leak into other tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
        try {
            assertEquals("TRuntime.SchedulerConfi", utils.tagFor(tag))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun photoPickerMimeTypesAndSystemHandler() {
        assertEquals("image/*", utils.mimeTypeOf(PickVisualMedia.ImageOnly))
        assertEquals("video/*", utils.mimeTypeOf(PickVisualMedia.VideoOnly))
        assertNull(utils.mimeTypeOf(PickVisualMedia.ImageAndVideo))

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // With no handler the picker resolves to null. Once a FLAG_SYSTEM app handles the
        // PICK_IMAGES action, it resolves.
        assertNull(utils.resolvePhotoPicker(activity))
        val handler = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "system.picker"
                name = "Picker"
                applicationInfo = ApplicationInfo().apply { packageName = "system.picker"; flags = ApplicationInfo.FLAG_SYSTEM }
            }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), handler)
        assertNotNull(utils.resolvePhotoPicker(activity))
    }
}
