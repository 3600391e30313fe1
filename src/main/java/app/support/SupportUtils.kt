/*
 * Groups helpers in a companion object, alongside three abstract members that subclasses supply.
 * The helpers cover several areas: formatting and comparing a slice of an array, and converting in
 * both directions between Kotlin values and n_2 objects. Others merge LegAnnotation lists, trim
 * route points by bearing, and log under a length-limited tag. There are also photo-picker lookups
 * and builders for u3.Component registrations of VersionEntry. Failures travel as n9.Failure
 * values, which failure creates and throwIfFailure rethrows.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import app.map.route.DispatchTask
import app.navigation2.NavUtils
import J9.Jobs
import M9.ScopedFlow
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
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.min
import kotlin.reflect.KClass
import com.mapbox.navigation.core.MapboxNavigation
import version.VersionEntry
import com.mapbox.turf.TurfMeasurement

abstract class SupportUtils {

    companion object {

        fun describeValue(
            label: String,
            value: Any
        ): String {
            return "$label value: $value"
        }

        /**
         * Compares against the Java class of expected, so Int maps to the primitive int and
         * matches only methods returning int, not Integer.
         */
        fun returnsType(
            method: Method,
            expected: KClass<*>
        ): Boolean {

            return method.returnType == expected.java
        }

        /**
         * Renders size elements starting at start in the usual collection form; an element that is
         * the collection itself prints as "(this Collection)" instead of recursing into its own
         * toString.
         */
        fun collectionToString(
            elements: Array<Any?>,
            start: Int,
            size: Int,
            self: Collection<*>
        ): String {

            // Capacity guess: 2 for the brackets plus 3 per element, so size 4 reserves 14; the
            // builder grows if elements are longer.
            val result = StringBuilder(2 + 3 * size)

            result.append("[")

            for (index in 0 until size) {

                if (index > 0) {

                    result.append(", ")
                }

                val element = elements[start + index]

                if (element === self) {

                    result.append("(this Collection)")

                } else {

                    result.append(element)
                }
            }

            result.append("]")

            return result.toString()
        }

        /**
         * True only when list has exactly size elements and each equals, by ==, the array element
         * at the same offset from start; the slice must lie inside elements or indexing throws.
         */
        fun matchesRange(
            elements: Array<Any?>,
            start: Int,
            size: Int,
            list: List<*>
        ): Boolean {

            if (size != list.size) {

                return false
            }

            for (index in 0 until size) {

                if (elements[start + index] != list[index]) {

                    return false
                }
            }

            return true
        }

        /**
         * Builds a u3.Component for VersionEntry, with b set to 1 and f set to an a_2 made from 19
         * and a VersionEntry of id and timestamp; the result of the configured builder's b() is
         * returned.
         */
        fun registerTelemetryEvent(
            id: String,
            timestamp: String
        ): u3.Component {

            val publicKey = VersionEntry(id, timestamp)

            return u3.Component.a(
                VersionEntry::class.java
            ).apply {
                b = 1
                f = com.mapbox.navigation.core.telemetry.events.a_2(19, publicKey)
            }.b()
        }

        /**
         * Returns what body returns. A false result is logged with name when name is non-null.
         * ClassNotFoundException and NoSuchMethodException are logged with a prefix and turned
         * into false; any other exception reaches the caller.
         */
        fun guardReflection(
            name: String?,
            body: () -> Boolean
        ): Boolean {
            return try {
                val result = body()
                if (!result && name != null) {
                    Log.e("ReflectionGuard", name)
                }
                result
            } catch (cnf: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: " + (name ?: ""))
                false
            } catch (nsm: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: " + (name ?: ""))
                false
            }
        }

        fun fromProtoValue(value: x1_2?): n_2 {
            if (value == null) {
                return n_2.e
            }
            // Null maps to n_2.e. Otherwise x() minus one picks the branch: x() of 2 takes branch
            // 1, and x() of 5 takes branch 4. Any other result throws IllegalArgumentException.
            return when (value.x() - 1) {
                1 -> {
                    // When the r(), v() or t() check fails, the branch builds its fallback result
                    // without reading the value.
                    if (value.r()) {
                        q_2(value.s())
                    } else {
                        n_2.l
                    }
                }
                2 -> {
                    if (value.v()) {
                        g_2(value.w())
                    } else {
                        g_2(null)
                    }
                }
                3 -> {
                    if (value.t()) {
                        e_2(value.u())
                    } else {
                        e_2(null)
                    }
                }
                4 -> {
                    // Branch 4 converts each element of p() recursively, depth first, and pairs
                    // the converted list with q() as it is.
                    val innerList = value.p()
                    val list = ArrayList<n_2>()
                    for (i in innerList) {
                        list.add(fromProtoValue(i))
                    }
                    val innerMap = value.q()
                    o_2(innerMap, list)
                }
                else -> {
                    throw IllegalArgumentException("Unknown type found. Cannot convert entity")
                }
            }
        }

        /**
         * Converts recursively, so nested maps and lists are handled the same way. Int and Long
         * are widened to Double and share the g_2 form with Double, and null yields n_2.f. Any
         * other type, such as Float or Set, throws IllegalArgumentException, which also aborts the
         * whole conversion when it appears inside a nested map or list.
         */
        fun toProtoValue(value: Any?): n_2 {
            return when (value) {
                null -> n_2.f
                is String -> {
                    q_2(value)
                }
                is Double -> {
                    g_2(value)
                }
                is Int -> {
                    g_2(value.toDouble())
                }
                is Long -> {
                    g_2(value.toDouble())
                }
                is Boolean -> {
                    e_2(value)
                }
                is Map<*, *> -> {
                    val map = k()
                    for (key in value.keys) {
                        val currentValue = value[key]
                        val protoValue = toProtoValue(currentValue)
                        // An entry with a null key is dropped after its value has already been
                        // converted; other non-String keys are stored under their toString() text,
                        // so key 7 becomes "7".
                        when (key) {
                            null -> {}
                            is String -> {
                                map.i(key, protoValue)
                            }
                            else -> {
                                map.i(key.toString(), protoValue)
                            }
                        }
                    }
                    map
                }
                is List<*> -> {
                    val list = d_2()
                    for (item in value) {
                        val protoValue = toProtoValue(item)
                        list.r(list.p(), protoValue)
                    }
                    list
                }
                else -> {
                    throw IllegalArgumentException("Invalid value type")
                }
            }
        }

        /**
         * Suspends the caller, and this block never resumes it itself: the continuation goes into
         * the V7.ResumeCallback that is passed to the launched U7.CollectAllJob. Casting owner to
         * x8.ScopeOwner throws ClassCastException for any other owner type.
         */
        suspend fun collectAll(
            coreEventsObserver: ScopedFlow,
            productFeature: ArrayList<*>
        ): Any? = suspendCoroutine<Any?> { continuation ->

            val callback = V7.ResumeCallback(continuation)

            Jobs.launch(
                (coreEventsObserver.owner as x8.ScopeOwner).b,
                null,
                U7.CollectAllJob(coreEventsObserver, productFeature, callback, null),
                3
            )
        }

        // Replaces the primary values from insertIndex on with the secondary ones, keeping the primary size.
        fun mergeAnnotations(
            primary: LegAnnotation?,
            secondary: LegAnnotation?,
            insertIndex: Int,
            selector: (LegAnnotation?) -> List<Any>?
        ): ArrayList<Any?>? {

            // A null primary, or a selector returning null for it, gives null; a missing secondary
            // counts as empty, so the tail is refilled from primary.
            val primaryArray = selector(primary) ?: return null

            val secondaryArray =
                secondary?.let { selector(it) } ?: emptyList()

            // An insertIndex equal to the primary size is accepted and takes nothing from
            // secondary; only a larger index is logged and rejected.
            if (primaryArray.size < insertIndex) {

                val message =
                    "Annotations sizes mismatch: index=${insertIndex}, expected_size=${primaryArray.size}"

                NavUtils.logError(
                    message,
                    "AnnotationsRefresher"
                )

                return null
            }

            val merged = arrayListOf<Any?>()

            for (i in 0 until insertIndex) {

                merged.add(primaryArray[i])
            }

            // Secondary values never extend past the end of primary. Example: primary size 5,
            // insertIndex 2 and secondary size 10 give min(3, 10) = 3, so the result is p0, p1,
            // s0, s1, s2.
            val secondaryCount =
                min(
                    primaryArray.size - insertIndex,
                    secondaryArray.size
                )

            for (i in 0 until secondaryCount) {

                merged.add(secondaryArray[i])
            }

            val mergedCount = merged.size

            // Leftover slots are filled from primary at the same positions. Example: primary size
            // 5, insertIndex 2 and secondary size 2 give mergedCount 4 and one leftover, so the
            // result is p0, p1, s0, s1, p4, still size 5.
            val primaryCountLeft =
                primaryArray.size - mergedCount

            for (i in 0 until primaryCountLeft) {

                merged.add(primaryArray[i + mergedCount])
            }

            return merged
        }

        fun getColumnIndexCompat(
            cursor: Cursor,
            fieldName: String
        ): Int {

            val index =
                cursor.getColumnIndex(fieldName)

            // Tries the plain name first, then the backtick-quoted form for columns whose names
            // carry the quotes; getColumnIndexOrThrow throws IllegalArgumentException if neither
            // exists.
            return if (index >= 0) {

                index

            } else {

                cursor.getColumnIndexOrThrow(
                    "`$fieldName`"
                )
            }
        }

        @JvmStatic
        fun throwIfFailure(result: Any?) {

            // Any result that is not n9.Failure or a failed resume result passes without effect.
            if (result is n9.Failure) {

                // Throws the stored exception itself rather than a new one, so the type and stack
                // trace from the failure call are kept.
                throw result.exception
            }
            r9.Results.throwOnFailure(result)
        }

        // Keeps points until a segment deviates 100 degrees or more from the bearing of the first segment.
        fun filterSharpTurns(
            coordinates: List<Point>
        ): List<Point> {

            // With fewer than two points there is no segment to measure, so the same list object
            // is returned.
            if (coordinates.size < 2) {

                return coordinates
            }

            val filtered = mutableListOf<Point>()

            // The reference bearing is taken once from the first segment and never updated, so
            // each later segment is measured against it, not against its neighbour.
            val prevAngle =
                TurfMeasurement.bearing(
                    coordinates[0],
                    coordinates[1]
                )

            filtered.add(coordinates[0])

            // Index 1 compares the first segment with itself, which gives delta 0, so two or more
            // inputs always return at least two points.
            for (index in coordinates.indices) {

                if (index == 0) {

                    continue
                }

                val point = coordinates[index]

                val nextAngle =
                    TurfMeasurement.bearing(
                        coordinates[index - 1],
                        point
                    )

                // If either bearing is NaN the delta stays 0, so the point is kept.
                var angleDelta = 0.0

                if (
                    !nextAngle.isNaN() &&
                    !prevAngle.isNaN()
                ) {

                    // Normalises the difference into [-180, 180), adding 360 because Kotlin's %
                    // keeps the sign. Example: a reference of 170 and a segment of -170 give -340
                    // + 180 = -160, then -160 % 360 = -160, 200 % 360 = 200, and 200 - 180 = 20, a
                    // small turn across north.
                    val diff =
                        nextAngle - prevAngle - -180.0

                    val value =
                        diff % 360.0

                    val safeValue =
                        (value + 360.0) % 360.0

                    angleDelta =
                        safeValue + -180.0
                }

                if (abs(angleDelta) < 100.0) {

                    filtered.add(point)

                } else {

                    // The first sharp point ends the scan: it and every later point are dropped,
                    // even if the path returns to the first bearing.
                    break
                }
            }

            return filtered
        }

        @JvmField
        var serviceField: Field? = null

        @JvmField
        var activityField: Field? = null

        @JvmField
        var resultField: Field? = null

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var serviceFieldLoaded = false

        @JvmField
        var activityFieldLoaded = false

        @JvmField
        var resultFieldLoaded = false

        @JvmField
        var cachedClassLoaded = false

        @Volatile
        @JvmField
        var sharedInstance: MapboxNavigation? = null

        /**
         * Built the same way as registerTelemetryEvent, but it declares a Context dependency and
         * sets f to a DispatchTask made from 5 and both keys.
         */
        fun registerLocationService(
            publicKey: String,
            privateKey: com.mapbox.common.location.a_2
        ): u3.Component {

            return u3.Component.a(
                VersionEntry::class.java
            ).apply {
                b = 1
                a(
                    u3.Dependency.a(
                        Context::class.java
                    )
                )
                f = DispatchTask(
                    5,
                    publicKey,
                    privateKey
                )
            }.b()
        }

        /**
         * Skips formatting when debug logging is off for the tag. The message is a String.format
         * pattern with status as its only argument, so a second placeholder throws
         * MissingFormatArgumentException.
         */
        fun logDebug(
            tag: String,
            message: String,
            status: Any?
        ) {

            // The shadowing local ensures that both the isLoggable check and the log call use the
            // prefixed, possibly shortened tag.
            val tag = tagFor(tag)

            if (Log.isLoggable(tag, Log.DEBUG)) {

                Log.d(
                    tag,
                    String.format(
                        message,
                        status
                    )
                )
            }
        }

        fun logError(
            tag: String,
            message: String,
            throwable: Exception
        ) {

            val tag = tagFor(tag)

            if (Log.isLoggable(tag, Log.ERROR)) {

                Log.e(
                    tag,
                    message,
                    throwable
                )
            }
        }

        // Log tags are limited to 23 characters before API 26.
        fun tagFor(
            tag: String
        ): String {

            val prefix = "TRuntime"

            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                val value =
                    "$prefix.$tag"

                // Example: tag ConnectivityMonitor gives TRuntime.ConnectivityMonitor, 28
                // characters, which is cut to TRuntime.ConnectivityMo; from API 26 on, the full
                // tag is kept.
                if (value.length > 23) {

                    value.substring(0, 23)

                } else {

                    value
                }

            } else {

                "$prefix.$tag"
            }
        }

        fun mimeTypeOf(
            input: ActivityResultContracts.PickVisualMedia.VisualMediaType
        ): String? {

            // The when covers every VisualMediaType subtype, so it needs no else. ImageAndVideo
            // yields null because no single MIME type covers both, and SingleMimeType returns its
            // own string unchanged.
            return when (input) {

                is ActivityResultContracts.PickVisualMedia.ImageOnly -> {
                    "image/*"
                }

                is ActivityResultContracts.PickVisualMedia.VideoOnly -> {
                    "video/*"
                }

                is ActivityResultContracts.PickVisualMedia.ImageAndVideo -> {
                    null
                }

                is ActivityResultContracts.PickVisualMedia.SingleMimeType -> input.mimeType
            }
        }

        fun resolvePhotoPicker(context: Activity): ResolveInfo? {

            val intent = Intent(
                "androidx.activity.result.contract.action.PICK_IMAGES"
            )

            // Looks only for default-category activities from system apps that handle the androidx
            // PICK_IMAGES action; null means none matched.
            return context.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            )
        }

        fun failure(
            exception: Throwable
        ): n9.Failure {

            // throwIfFailure recognises this wrapper and rethrows the exception inside it
            // unchanged.
            return n9.Failure(exception)
        }
    }

    /**
     * Subclasses implement these three members; named returns a SupportUtils, so calls can be
     * chained.
     */
    abstract fun snapshot(): m2.Snapshot

    abstract fun value(): Any?

    abstract fun named(name: String, block: (Any?) -> Any?): SupportUtils
}
