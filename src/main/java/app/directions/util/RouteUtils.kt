/*
 * Static helpers for a directions app, grouped on one companion object. They fill a RouteOptions
 * builder with profile defaults, language and voice units, and gather bytes from streams, chunk
 * queues and a mapped metadata buffer. They also scale and group animators, wrap coroutine
 * continuations, build listener holders after null checks, parse media types, resolve themed
 * colours and drawables, and map route update reasons to codes and names. readAllBytes relies on
 * joinChunks to assemble its chunks, and getReasonCode and getReasonName must handle the same set
 * of reasons. The only state written is on a continuation frame in interceptedOrSelf.
 */
package app.directions.util

import kotlinx.coroutines.CoroutineDispatcher

import L5.Alternatives
import L5.CleanUp
import L5.NewRoutes
import L5.Reroute
import L5.SetRoutes

import T9.MediaType

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log

import com.mapbox.api.directions.v5.models.RouteOptions

import g3.OffsetFraction

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.Executor

import kotlin.math.pow

import o2.Preconditions
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import app.support.Continuation
import kotlin.math.round
import androidx.appcompat.content.res.AppCompatResources

abstract class RouteUtils {
    /**
     * Implemented by subclasses; it receives the offset fraction together with the screen's
     * bottom-right inner coordinate and the height without insets.
     */
    abstract fun applyOffset(
        fraction: OffsetFraction,
        innerScreenBottomRightPoint: Float,
        screenHeightWithoutInsets: Float
    )

    companion object {
        @JvmStatic
        @Throws(java.io.IOException::class)
        fun appendTo(
            builder: StringBuilder,
            element: Any?,
            transform: ((Any?) -> CharSequence?)?,
        ) {
            // Branch order matters: a transform always wins over the element's own type, and a
            // null element with no transform falls into the CharSequence? branch, so StringBuilder
            // appends the text "null".
            when {
                // A transform that returns null also makes the builder append "null".
                transform != null -> builder.append(transform.invoke(element) as CharSequence?)
                element is CharSequence? -> builder.append(element)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        /**
         * Applies global options of the requested profile to the given `builder` and specifies
         * requested profile.
         *
         * @param profile Routing profile. It must be one of [DirectionsCriteria].
         * @param builder [RouteOptions.Builder] to which specific defaults are applied.
         */
        @JvmStatic
        fun applyProfileOptions(builder: RouteOptions.Builder, profile: String) {
            // These three base annotations are added for every accepted profile.
            val directionsAnnotations = listOf(
                "speed",
                "duration",
                "distance"
            )
            // An unknown profile throws before anything is written to the builder, so it is left
            // unchanged.
            when (profile) {
                "driving-traffic" -> {
                    val annotations =
                        arrayListOf("congestion_numeric", "maxspeed", "closure")

                    // The traffic-specific names come first, giving congestion_numeric, maxspeed,
                    // closure, speed, duration, distance.
                    annotations.addAll(directionsAnnotations)
                    builder.annotationsList(annotations)
                    builder.continueStraight(true)
                    // Refresh is turned on only for driving-traffic; every other accepted profile
                    // sets it to false.
                    builder.enableRefresh(true)
                }
                "cycling", "walking" -> {
                    // Cycling and walking receive only the base annotations and do not continue
                    // straight at waypoints.
                    builder.annotationsList(directionsAnnotations)
                    builder.continueStraight(false)
                    builder.enableRefresh(false)
                }
                "driving" -> {
                    val annotations = arrayListOf("maxspeed")
                    annotations.addAll(directionsAnnotations)
                    builder.annotationsList(annotations)
                    builder.continueStraight(true)
                    builder.enableRefresh(false)
                }
                else -> {
                    throw IllegalArgumentException(
                        "Unknown profile [" + profile +
                                "]. It must be one [DirectionsCriteria.ProfileCriteria]"
                    )
                }
            }
            // These defaults are shared by every valid profile, so they are set after the branch.
            builder.profile(profile)
            builder.overview("full")
            builder.steps(true)
            builder.roundaboutExits(true)
            builder.voiceInstructions(true)
            builder.bannerInstructions(true)
        }

        @JvmStatic
        fun applyLanguageAndUnits(
            builder: RouteOptions.Builder,
            context: Context
        ) {
            // The first locale is fetched twice, once for the language code and once more for the
            // unit type.
            builder.language(F6.Locales.firstLocale(context).getLanguage())
            val units: Int = G7.Units.unitType(F6.Locales.firstLocale(context))
            val unitType: String
            // Only unit types 1 and 2 are mapped. Any other value throws NullPointerException
            // after the language has already been set, so voiceUnits stays unset.
            unitType = when (units) {
                1 -> "imperial"
                2 -> "metric"
                else -> throw NullPointerException()
            }
            builder.voiceUnits(unitType)
        }

        /**
         * 1. Copies chunks into a single byte array and returns it.
         * 2. The last chunk is trimmed to contain exactly the right number of bytes.
         * 3. If the first chunk already has the right size, returns it directly.
         * 4. If there are no elements, a zero-length array is returned.
         * @param expectedSize The number of bytes of all chunks in the queue
         */
        @JvmStatic
        fun joinChunks(buffers: ArrayDeque<ByteArray>, expectedSize: Int): ByteArray {
            // An empty queue gives an empty array, even if expectedSize is positive.
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            var result: ByteArray = buffers.remove()
            // When the first chunk already fits, it is returned as it is, without a copy.
            if (result.size == expectedSize) {
                return result
            }
            // Example: expectedSize 10 with a first chunk of 4 gives remaining 6, and the array is
            // padded to 10 with the write offset at 4. A first chunk larger than expectedSize
            // makes remaining negative, so copyOf truncates it and the loop is skipped.
            var remaining = expectedSize - result.size
            result = result.copyOf(expectedSize)
            var offset = expectedSize - remaining
            while (remaining > 0) {
                // The queue must hold at least expectedSize bytes in total; otherwise remove
                // throws once it runs out.
                val chunk: ByteArray = buffers.remove()
                // This trims the last chunk. Continuing the example, a second chunk of 8
                // contributes only min(6, 8) = 6 bytes.
                var chunkLength = Math.min(remaining, chunk.size)
                System.arraycopy(chunk, 0, result, offset, chunkLength)
                offset += chunkLength
                remaining -= chunkLength
            }
            return result
        }

        @JvmStatic
        fun scaleDurationsToFit(animator: AnimatorSet, totalDuration: Long) {
            // Only the set's direct children are considered.
            val animations: List<Animator> = animator.getChildAnimations()
            // An empty set has no longest child, so the method returns without changes.
            val longestAnimator =
                animations.maxByOrNull { a: Animator -> a.getStartDelay() + a.getDuration() }
                ?: return
            val longestEndTime: Long = longestAnimator.getStartDelay() + longestAnimator.getDuration()
            // Durations are only ever shrunk, never stretched. Example: the latest end at 2000 ms
            // with a total of 1000 gives factor 0.5, so a 400 ms delay becomes 200 and a 1600 ms
            // duration becomes 800.
            if (longestEndTime > totalDuration) {
                val scaleFactor = (totalDuration.toDouble() / longestEndTime.toDouble())
                for (a in animator.getChildAnimations()) {
                    // Delay and duration are scaled by the same factor so the children keep their
                    // relative timing; toLong truncates any fraction of a millisecond.
                    a.setStartDelay((a.getStartDelay() * scaleFactor).toLong())
                    a.setDuration((a.getDuration() * scaleFactor).toLong())
                }
            }
        }

        /**
         * Throws an exception if `toIndex` is greater than `size`.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed, as an exclusive end bound.
            if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }

        /**
         * Copies all bytes from the input stream to the output stream.
         * Does not close or flush either stream.
         *
         * @param from
         * the input stream to read from
         * @param to
         * the output stream to write to
         * @return the number of bytes copied
         * @throws IOException
         * if an I/O error occurs
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(from: InputStream, to: OutputStream): Long {
            // Bytes move in 8192-byte blocks; each write copies only the r bytes that the read
            // actually filled.
            val buf = ByteArray(8192)
            var total: Long = 0
            while (true) {
                val r = from.read(buf)
                // Only a negative count ends the copy, and a read of 0 bytes simply loops again.
                if (r < 0) {
                    break
                }
                to.write(buf, 0, r)
                // The total is a Long, so streams longer than Int.MAX_VALUE bytes are still
                // counted correctly.
                total += r.toLong()
            }
            return total
        }

        @JvmStatic
        fun createAnimatorSet(list: ArrayList<Animator>): AnimatorSet {
            val animatorSet = AnimatorSet()
            // The list is spread into playTogether, so every animator starts at the same moment
            // when the set runs.
            animatorSet.playTogether(*list.toTypedArray() as Array<Animator?>)
            return animatorSet
        }

        /**
         * Creates a continuation that runs [operation] with [receiver] and resumes [completion].
         */
        @JvmStatic
        fun interceptContinuation(
            receiver: Continuation<Any?>,
            completion: Continuation<Any?>,
            operation: (Any?, Any?) -> Any?
        ): Continuation<*> {
            // An operation of type t9.ContinuationFactory builds its own continuation. Otherwise the wrapper
            // depends on whether the context is exactly EmptyCoroutineContext.
            return if (operation is t9.ContinuationFactory)
                (operation as t9.ContinuationFactory).h(receiver, completion) else {
                // The context is compared by reference to EmptyCoroutineContext, not by equality.
                val context = completion.context
                // The two wrappers take their arguments in different orders: this one takes
                // completion, receiver, operation, while the other takes completion, context,
                // operation, receiver.
                if (context === EmptyCoroutineContext) s9.RestrictedOperationCoroutine(
                    completion,
                    receiver,
                    operation
                ) else s9.OperationCoroutine(
                    completion,
                    context,
                    operation,
                    receiver
                )
            }
        }

        /**
         * Creates a [i0.ListenerHolder] with the given [Looper].
         */
        @JvmStatic
        fun <L> createLooperListenerHolder(
            looper: Looper, listener: L, listenerKey: String
        ): i0.ListenerHolder<L> {
            // The listener is checked before the looper, so when both are null the listener's
            // message is the one reported.
            Preconditions.checkNotNull("Listener must not be null", listener)
            Preconditions.checkNotNull("Looper must not be null", looper)
            return i0.ListenerHolder(looper, listener, listenerKey)
        }

        /**
         * Creates a [i0.ListenerHolder] with the given [Executor].
         */
        @JvmStatic
        fun <L> createExecutorListenerHolder(
            listener: L, listenerKey: String, executor: Executor?
        ): i0.ListenerHolder<L> {
            Preconditions.checkNotNull("Listener must not be null", listener)
            // The executor parameter is nullable only so that a null value reaches this check
            // instead of failing earlier.
            Preconditions.checkNotNull("Executor must not be null", executor)
            return i0.ListenerHolder(listener, listenerKey, executor)
        }

        /**
         * Creates a [n2.ListenerKey] with the provided listener and the given listener key.
         */
        @JvmStatic
        fun <L : Any?> createListenerRegistration(
            listenerKey: String, listener: L
        ): n2.ListenerKey<L> {
            Preconditions.checkNotNull("Listener must not be null", listener)
            // The key must be non-empty as well as non-null.
            Preconditions.checkNotEmpty(listenerKey, "Listener type must not be empty")
            return n2.ListenerKey(listenerKey, listener)
        }

        /**
         * Parses [string] into a media type with a lowercased type and its parameter names and
         * values.
         */
        @JvmStatic
        fun parseMediaType(string: String): MediaType {
            // lookingAt anchors the match only at the start, so text after the type and subtype is
            // left for the parameter loop.
            val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(string)
            require(typeSubtype.lookingAt()) { "No subtype found for: \"$string\"" }
            // Locale.US keeps lowercasing independent of the device locale.
            val type: String = typeSubtype.group(1).lowercase(Locale.US)
            // The lowercased subtype is not kept.
            typeSubtype.group(2).lowercase(Locale.US)
            val parameterNamesAndValues: MutableList<String> = ArrayList<String>()
            val parameter = MediaType.PARAMETER.matcher(string)
            // Parsing of parameters begins where the type and subtype match ended.
            var s = typeSubtype.end()
            while (s < string.length) {
                // The region confines each parameter match to the text that has not been consumed
                // yet.
                parameter.region(s, string.length)
                require(parameter.lookingAt()) { "Parameter is not formatted correctly: \"" + string.substring(s) + "\" for: \"" + string + "\"" }
                val name = parameter.group(1)
                // A match with no name group consumes its text and is skipped.
                if (name == null) {
                    s = parameter.end()
                    continue
                }
                // Group 3 is used when group 2 is absent. A group-2 token is unquoted only when it
                // is longer than two characters, so 'abc' becomes abc while '' is kept as it is.
                var token = parameter.group(2)
                if (token == null) {
                    token = parameter.group(3)
                } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
                    // Strip surrounding single quotes.
                    token = token.substring(1, token.length - 1)
                }
                // Names and values are stored as alternating entries: name, value, name, value.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(token)
                s = parameter.end()
            }
            return MediaType(string, type, parameterNamesAndValues.toTypedArray())
        }

        @JvmStatic
        fun getColorStateListFromAttributes(
            context: Context, attributes: a2.StyledAttributes, index: Int
        ): ColorStateList? {
            // An AppCompat lookup of a referenced resource id is tried first. When the attribute
            // is missing, the id is 0, or the lookup returns null, the wrapper's own
            // getColorStateList is used instead.
            val typedArray = attributes.q as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = AppCompatResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        // Same fallback order as above, but it works directly on a TypedArray.
        @JvmStatic
        fun getColorStateList(
            context: Context,
            typedArray: TypedArray, index: Int
        ): ColorStateList? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = AppCompatResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        // Same fallback order, for drawables: an AppCompat load of the resource id comes first,
        // then the TypedArray's own getDrawable.
        @JvmStatic
        fun getDrawableFromTypedArray(
            context: Context, typedArray: TypedArray, index: Int
        ): Drawable? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable: Drawable? = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        // Any SetRoutes subtype not listed here throws NoWhenBranchMatchedException; getReasonName
        // throws for the same cases.
        @JvmStatic
        fun getReasonCode(reason: SetRoutes): Int {
            // Must stay in step with getReasonName. CleanUp.a is matched by equality, the other
            // reasons by type. A clean-up reason always gives 0.
            return when (reason) {
                is Alternatives -> reason.a.toInt()
                CleanUp.a -> 0
                is NewRoutes -> reason.a.toInt()
                is L5.RefreshRoutes -> reason.a.a.toInt()
                is Reroute -> reason.a.toInt()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun interceptedOrSelf(continuation: Continuation<Any?>): Continuation<Any?> =
            when (continuation) {
                is t9.ContinuationFrame -> continuation.q ?: run {
                    // Any interceptor that is present must be a CoroutineDispatcher, or the cast
                    // throws ClassCastException.
                    val interceptor = continuation.context[ContinuationInterceptor]
                    val intercepted: Continuation<Any?> =
                        if (interceptor != null) O9.DispatchedContinuation(interceptor as CoroutineDispatcher, continuation) else continuation
                    // The result is stored on the frame, so later calls return the same instance;
                    // when there is no interceptor, the frame itself is stored. A continuation
                    // that is not a frame is returned unchanged.
                    continuation.q = intercepted
                    intercepted
                }
                else -> continuation
            }

        private const val FONT_SCALE_THRESHOLD_TO_ENLARGE_DESIGN = 1.3f

        /**
         * Returns whether the device font scale is at least [FONT_SCALE_THRESHOLD_TO_ENLARGE_DESIGN].
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            val configuration: Configuration = context.getResources().getConfiguration()
            // The comparison is inclusive, so a font scale of exactly 1.3 counts as large.
            return configuration.fontScale >= FONT_SCALE_THRESHOLD_TO_ENLARGE_DESIGN
        }

        @JvmStatic
        fun logDebug(message: String?) {
            // When the flag is off nothing happens; otherwise the message is written at info level
            // under a fixed tag.
            if (I1.DebugLog.enabled) {
                // Nothing is logged unless I1.DebugLog.q is true. A null message is logged as "null".
                Log.i("flutter_image_compress", message.toString())
            }
        }

        @JvmStatic
        fun getReasonName(reason: SetRoutes): String {
            // The branches mirror getReasonCode one for one, so adding a reason means updating
            // both methods.
            return when (reason) {
                is Alternatives -> "ROUTES_UPDATE_REASON_ALTERNATIVE"
                CleanUp.a -> "ROUTES_UPDATE_REASON_CLEAN_UP"
                is NewRoutes -> "ROUTES_UPDATE_REASON_NEW"
                is L5.RefreshRoutes -> "ROUTES_UPDATE_REASON_REFRESH"
                is Reroute -> "ROUTES_UPDATE_REASON_REROUTE"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Wraps a [number] around the [center] value in intervals of 360 and rounds to 6 decimal places.
         */
        @JvmStatic
        fun wrapDegreesNear(center: Double, number: Double): Double {
            // The factor is 10^6.
            val factor = 10.0.pow(6.0)
            // Adding 540 and subtracting 180 around a non-negative mod puts the result in
            // [center-180, center+180). Example: center 0 and number 190 give 730 mod 360 = 10,
            // minus 180 = -170. Center 170 and number -175 give 195 mod 360 = 195, and 195 - 180 +
            // 170 = 185.
            val wrappedNumber = ((number - center + 540).mod(360.0) - 180 + center)
            // Scaled by 10^6 before rounding and divided back, so six decimals are kept.
            return round(wrappedNumber * factor) / factor
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(metadataBuffer: MappedByteBuffer): j0.FlatBufferTable {
            // The duplicate has its own position and byte order, so the caller's buffer is left
            // untouched.
            val buffer = metadataBuffer.duplicate()
            // The header and the table directory are read big-endian.
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.position(buffer.position() + 4)
            // The count is read as an unsigned 16-bit value; anything above 100 is rejected before
            // the directory is walked.
            val maxEntryCount: Int = buffer.getShort().toInt() and 0xffff
            if (maxEntryCount > 100) {
                throw IOException("Cannot read metadata.")
            }

            // Skip the rest of the header.
            buffer.position(buffer.position() + 6)
            var itemTag: Int
            var itemDataOffset: Long = -1
            // Each directory entry takes 16 bytes: a tag, 4 skipped bytes, an unsigned offset,
            // then 4 more skipped bytes.
            for (i in 0 until maxEntryCount) {
                itemTag = buffer.getInt()

                buffer.position(buffer.position() + 4)
                val entryOffset = (buffer.getInt().toLong()) and 0xffffffffL

                buffer.position(buffer.position() + 4)
                // The first entry with this tag wins. If none matches, itemDataOffset stays -1 and
                // the method throws at the end.
                if (1835365473L == itemTag.toLong()) {
                    // 1835365473 = "meta" in ascii as int.
                    itemDataOffset = entryOffset
                    break
                }
            }
            if (itemDataOffset != -1L) {
                // Moving by the difference leaves the position at itemDataOffset; the Long offset
                // is narrowed to Int here.
                var pos: Int = (itemDataOffset - buffer.position()).toInt()
                buffer.position(buffer.position() + pos)

                // Skip 12 bytes before the entry count.
                buffer.position(buffer.position() + 12)
                // The key count is read as unsigned. Each key record is 12 bytes: a tag, an
                // offset, and a skipped field.
                val numKeys = (buffer.getInt().toLong()) and 0xffffffffL
                for (k in 0 until numKeys) {
                    itemTag = buffer.getInt()

                    // Offset of the entry's data.
                    val offset = (buffer.getInt().toLong()) and 0xffffffffL

                    // Skip one field.
                    buffer.getInt()
                    // Only the two accepted tags fall through to be read; every other key
                    // continues to the next record.
                    if (1164798569L == itemTag.toLong()) {
                        // 1164798569 = "Emji" in ascii as int.
                    } else if (1701669481L == itemTag.toLong()) {
                        // 1701669481 = "emji" in ascii as int.
                    } else {
                        continue
                    }
                    // Key offsets are relative to the start of the matched entry's data.
                    buffer.position((offset + itemDataOffset).toInt())
                    val itemData = j0.FlatBufferTable()
                    // From here on the data is read little-endian, and the switch stays on the
                    // returned buffer.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    // This absolute read leaves the position unchanged. pos is the current
                    // position plus the little-endian int stored there.
                    val valueData: Int = buffer.getInt(buffer.position())
                    pos = buffer.position() + valueData
                    itemData.d = buffer
                    itemData.a = pos
                    // The derived offset is pos minus the signed int stored at pos, and a 16-bit
                    // value is then read at that offset.
                    val dataOffset = pos - buffer.getInt(pos)
                    itemData.b = dataOffset
                    val customFooterSize: Int = (itemData.d as ByteBuffer)
                        .getShort(dataOffset).toInt()
                    itemData.c = customFooterSize
                    // The first accepted key is returned at once; if no key is accepted, the
                    // method throws below.
                    return itemData
                }
            }
            throw IOException("Cannot read metadata.")
        }

        /**
         * Reads and returns a byte array of the contents of this source.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(source: M3.ByteSource): ByteArray {
            // Largest array size that is allocated.
            val maxArraySize: Int = Int.MAX_VALUE - 8
            // Chunks are kept in order until they are joined; 20 is only the initial capacity of
            // the deque.
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so this yields min(8192, max(128, 0)) = 128 bytes for the
            // first chunk.
            var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            while (totalLength < maxArraySize) {
                // The chunk is clamped so that the running total never exceeds maxArraySize.
                val chunkSize = Math.min(bufferSize, maxArraySize - totalLength)
                val chunk = ByteArray(chunkSize)
                buffers.add(chunk)
                var offset = 0
                // Each chunk is filled completely before the next one is allocated.
                while (offset < chunkSize) {
                    // read returns -1 to indicate "no more bytes".
                    val read: Int = source.read(chunk, offset, chunkSize - offset)
                    if (read == -1) {
                        // At end of input only totalLength bytes are kept, and joinChunks trims
                        // the partly filled last chunk.
                        return joinChunks(buffers, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // Grow the next chunk, saturating at the Int range.
                val nextSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = when {
                    nextSize > Int.MAX_VALUE.toLong() -> Int.MAX_VALUE
                    nextSize < Int.MIN_VALUE.toLong() -> Int.MIN_VALUE
                    else -> nextSize.toInt()
                }
            }
            // At the size cap, reading one more byte tells an input that exactly fits apart from
            // one that is too large.
            if (source.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return joinChunks(buffers, maxArraySize)
        }

        @JvmStatic
        fun findOneBasedValue(ordinal: Int): Int {
            // For ordinals 0 to 5 the result is ordinal + 1; any other ordinal, such as -1 or 9,
            // returns 1. Example: ordinal 2 matches option 3.
            val options = intArrayOf(1, 2, 3, 4, 5, 6)
            for (option in options) {
                val diff: Int = option - 1
                if (option == 0) {
                    throw NullPointerException()
                }
                if (diff == ordinal) {
                    return option
                }
            }
            return 1
        }
    }
}
