/*
 * Groups stateless helpers for the navigation bridge: native logging under the "nav-sdk" category,
 * conversion of navigator horizon, gate and position objects into wrapper types, parsing of
 * HTTP-style dates into UTC milliseconds, sorting routes into tray and ignored sets, building
 * image spans, wrapping errors, binding flows to actions, and sending JSON strings through
 * NavigationPlugin.eventSink. parseTimestamp uses findDelimiter to cut its text into tokens and
 * matches each token against the DateFormatParser patterns. The only mutable state is
 * suppressLayoutSupported, which setLayoutSuppressed reads and clears.
 */
package app.navigation2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.common.LoggingLevel
import com.mapbox.common.NativeLoggerWrapper
import com.mapbox.navigator.ElectronicHorizonEdge
import com.mapbox.navigator.Gate
import com.mapbox.navigator.Position
import com.mapbox.navigator.RoadObjectType
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import java.io.ByteArrayInputStream
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import app.binder.FlowBinder
import app.core.SetRoutesInfo
import app.graphics.DrawableUtils
import app.horizon.ElectronicHorizonEdgesWrapper
import app.horizon.GraphPositionWrapper
import app.horizon.gate.GatesWrapper
import app.horizon.position.PositionsWrapper
import app.http.DateFormatParser
import app.http.internal.HttpUtils
import app.logging.LogFormatter
import app.models.NavigationEvent
import app.models.ProgressEvent
import app.pigeon.FlutterError
import app.plugin.NavigationPlugin
import app.road.RoadComponent
import app.route.NavRoute
import app.routes.IgnoredRoute
import app.routes.RouteSetResult
import app.routing.ProcessedRoutes
import app.shield.DesignedShield
import app.shield.LegacyShield
import app.shield.RouteShield
import app.status.TripStatus
import app.ui.overlay.SvgUtil
import app.view.BadgeView

object NavUtils {

    /**
     * suppressLayout is public from API 29; on older versions the call is still attempted, and the
     * first NoSuchMethodError clears suppressLayoutSupported, so later calls leave the layout
     * unsuppressed without trying again.
     */
    @JvmStatic
    fun setLayoutSuppressed(group: ViewGroup, suppressed: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppressed)
        } else if (suppressLayoutSupported) {
            try {
                group.suppressLayout(suppressed)
            } catch (_: NoSuchMethodError) {
                suppressLayoutSupported = false
            }
        }
    }

    /**
     * Shared by all callers; nothing here sets it back to true after a failure.
     */
    var suppressLayoutSupported = true

    // Returns the first index in [i, j) whose character is (or, with skipDelimiter, is not) a date delimiter.
    @JvmStatic
    fun findDelimiter(i: Int, j: Int, text: String, skipDelimiter: Boolean): Int {
        // A token character is a digit, an ASCII letter, a colon, a control character other than
        // tab, or anything from 0x7F up. With skipDelimiter false the loop stops at the first
        // token character, and with true at the first character that is not one. For "Tue, 15
        // Nov", a call with false from 0 returns 0, and a call with true from 1 returns 3, the
        // comma.
        var k = i
        while (k < j) {
            val value = text[k].code
            if (
                ((value < 0x20 && value != 0x09) || value >= 0x7F || ((value in 0x30..0x39)) || (value in 0x61..0x7a) || (value in 0x41..0x5a) || (value == 0x3a)) ==
                !skipDelimiter
            ) return k
            k++
        }
        return j
    }

    /**
     * Every log call formats the message with its label through LogFormatter and sends it under
     * "nav-sdk", the same category that getNativeLogLevel reads.
     */
    @JvmStatic
    fun logDebug(log: String, label: String?) {
        NativeLoggerWrapper.debug(LogFormatter.format(log, label), "nav-sdk")
    }

    @JvmStatic
    fun logError(log: String, label: String?) {
        NativeLoggerWrapper.error(LogFormatter.format(log, label), "nav-sdk")
    }

    @JvmStatic
    fun logInfo(log: String, label: String?) {
        NativeLoggerWrapper.info(LogFormatter.format(log, label), "nav-sdk")
    }

    @JvmStatic
    fun getNativeLogLevel(): LoggingLevel {
        return NativeLoggerWrapper.getLogLevel("nav-sdk")
    }

    @JvmStatic
    fun logWarning(log: String, label: String?) {
        NativeLoggerWrapper.warning(LogFormatter.format(log, label), "nav-sdk")
    }

    /**
     * The conversion recurses depth-first through edge.out, converting each child before wrapping
     * its parent, so the result mirrors the whole tree.
     */
    @JvmStatic
    fun convertHorizonEdge(edge: ElectronicHorizonEdge): ElectronicHorizonEdgesWrapper {
        val edges: MutableList<Any?> = mutableListOf()
        val outEdges = edge.out.map { convertHorizonEdge(it) }
        edges.addAll(outEdges)
        return ElectronicHorizonEdgesWrapper(edge.id, edge.level, edge.probability, edges)
    }

    @JvmStatic
    fun convertGates(data: List<Gate>): List<Any?> {
        val o: MutableList<Any?> = mutableListOf()
        data.forEach { it ->
            o.add(
                GatesWrapper(
                    it.id, convertPosition(it.position), it.probability, it.distance
                )
            )
        }
        return o.toList()
    }

    @JvmStatic
    fun convertPosition(position: Position): PositionsWrapper {
        return PositionsWrapper(
            GraphPositionWrapper(
                position.position.edgeId,
                position.position.percentAlong,
            ),
            position.coordinate,

        )
    }

    @JvmStatic
    fun convertPositions(data: List<Position>): MutableList<Any?> {
        val o: MutableList<Any?> = mutableListOf()
        data.forEach { it ->
            o.add(
                convertPosition(it)
            )
        }
        return o
    }

    /**
     * The numbers are a fixed mapping, so changing one changes what any receiver of the index
     * sees. The navigator's other types have no index here and give -1.
     */
    @JvmStatic
    fun roadObjectTypeIndex(roadObjectType: RoadObjectType) = when (roadObjectType) {
        RoadObjectType.DYNAMIC_INFO -> 0
        RoadObjectType.TUNNEL -> 1
        RoadObjectType.RESTRICTED_AREA -> 2
        RoadObjectType.TOLL_COLLECTION -> 3
        RoadObjectType.SERVICE_AREA -> 4
        RoadObjectType.CLOSURE -> 5
        RoadObjectType.MOUNTED_CAMERA -> 6
        RoadObjectType.MARKED_CAMERA -> 7
        RoadObjectType.WILDLIFE_WARNING -> 8
        RoadObjectType.REGULATORY_DECAL -> 9
        RoadObjectType.SPEED_BUMP -> 10
        RoadObjectType.EMERGENCY_LANE -> 11
        RoadObjectType.ACCIDENT -> 12
        else -> -1
    }

    /**
     * Reads the first i characters of text and returns epoch milliseconds in UTC. Each token is
     * tried against the time, day, month and year patterns in that order, a field being filled
     * only from the first token that matches it, and tokens that match nothing are skipped.
     * Example: "Tue, 15 Nov 94 08:12:31 GMT" fills day 15, year 94 and 8:12:31.
     */
    @JvmStatic
    fun parseTimestamp(i: Int, text: String): Long {
        var k = findDelimiter(0, i, text, false)
        var year = -1
        var day = -1
        var month = -1
        var hour = -1
        var minute = -1
        var second = -1
        val expression = DateFormatParser.TIME_COLON_PATTERN.matcher(text)
        while (k < i) {
            val l = findDelimiter(k + 1, i, text, true)
            // region limits matches() to the token [k, l), so a pattern must cover the whole
            // token.
            expression.region(k, l)
            if (hour == -1 && expression.usePattern(DateFormatParser.TIME_COLON_PATTERN)
                    .matches()
            ) {
                hour = expression.group(1).toInt()
                minute = expression.group(2).toInt()
                second = expression.group(3).toInt()
            } else if (day == -1 && expression.usePattern(DateFormatParser.DAY_PATTERN).matches()) {
                day = expression.group(1).toInt()
            } else if (month == -1 && expression.usePattern(DateFormatParser.MONTH_PATTERN)
                    .matches()
            ) {
                // Month names are stored in the pattern as four-character groups.
                month =
                    DateFormatParser.MONTH_PATTERN.pattern().indexOf(
                        expression.group(1).lowercase(Locale.US)
                    ) / 4
            } else if (year == -1 && expression.usePattern(DateFormatParser.YEAR_PATTERN)
                    .matches()
            ) {
                year = expression.group(1).toInt()
            }
            k = findDelimiter(l + 1, i, text, false)
        }
        // Two-digit years: 94 becomes 1994 and 5 becomes 2005. The 70..99 check runs first, and
        // its result is at least 1970, so the second check never applies to it.
        if (year in 70..99) year += 1900
        if (year in 0..69) year += 2000
        // A missing field stays -1 and fails here with IllegalArgumentException. Days are only
        // range-checked, and the non-lenient calendar rejects dates such as day 31 of a 30-day
        // month when timeInMillis is read.
        require(year >= 1601)
        require(month != -1)
        require(day in 1..31)
        require(hour in 0..23)
        require(minute in 0..59)
        require(second in 0..59)
        val calendar = GregorianCalendar(HttpUtils.UTC)
        calendar.isLenient = false
        calendar.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so the month derived above is treated as one-based.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun isUtf8ContinuationByte(byte: Byte): Boolean {
        return byte > -65
    }

    /**
     * The first input route is skipped, and the tray starts with processedRoutes' first route, if
     * it has one. The other input routes go to the tray when their id equals some alternative's
     * routeId and are ignored otherwise, and all of them are ignored when alternatives is null or
     * empty. Example: inputs [A, B, C] with only C among the alternatives give tray [first
     * processed route, C] and ignored [B].
     */
    @JvmStatic
    fun buildRoutesInfo(
        inputRoutes: List<NavRoute>,
        processedRoutes: ProcessedRoutes,
        setRoutesInfo: SetRoutesInfo
    ): RouteSetResult {
        val allRoutes = inputRoutes.drop(1)

        val trayedRoutes: MutableList<NavRoute> = mutableListOf()

        val otherRoutes: MutableList<NavRoute> = mutableListOf()

        allRoutes.forEach { route ->
            if (processedRoutes.alternatives.isNullOrEmpty()) {
                otherRoutes.add(route)
            } else {
                val trayedRoute =
                    processedRoutes.alternatives.find { r -> r.route.routeId == route.id }
                if (trayedRoute != null) {
                    trayedRoutes.add(route)
                } else {
                    otherRoutes.add(route)
                }
            }
        }

        val trayRoutes = listOfNotNull(processedRoutes.routes.firstOrNull()).plus(trayedRoutes)

        val wrappedOtherRoutes = otherRoutes.map {
            IgnoredRoute(it)
        }

        return RouteSetResult(trayRoutes, wrappedOtherRoutes, setRoutesInfo)
    }

    /**
     * Appends text and then a space. When the shield has non-empty SVG bytes that SvgUtil renders
     * at size, an ImageSpan over the whole text shows the scaled image in its place. A null
     * shield, empty bytes or a null render leave the text plain.
     */
    @JvmStatic
    fun appendBitmapImage(
        text: String,
        size: Int,
        resources: Resources,
        shield: RouteShield?,
        builder: SpannableStringBuilder
    ) {
        val string = SpannableStringBuilder(text)
        val data = shield?.byteArray
        data?.let { bytes ->
            if (bytes.isNotEmpty()) {
                SvgUtil.renderToBitmap(ByteArrayInputStream(bytes), size)?.let {
                    string.setSpan(
                        ImageSpan(
                            DrawableUtils.createScaledDrawable(it, size, resources)
                        ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        builder.append(string)
        builder.append(" ")
    }

    /**
     * UNSPECIFIED measure specs let the badge take its preferred size, which must be non-zero
     * because Bitmap.createBitmap rejects a zero width or height. The drawn bitmap then covers the
     * whole text through an ImageSpan.
     */
    @JvmStatic
    fun appendViewImage(
        text: String, ivel: BadgeView, size: Int, resources: Resources, builder: SpannableStringBuilder
    ) {
        val string = SpannableStringBuilder(text)
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ivel.measure(measureSpec, measureSpec)
        ivel.layout(0, 0, ivel.measuredWidth, ivel.measuredHeight);
        val bitmap = Bitmap.createBitmap(
            ivel.measuredWidth, ivel.measuredHeight, Bitmap.Config.ARGB_8888

        )
        bitmap.eraseColor(Color.TRANSPARENT)
        ivel.draw(Canvas(bitmap))
        string.setSpan(
            ImageSpan(DrawableUtils.createScaledDrawable(bitmap, size, resources)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(string)
        builder.append(" ")
    }

    /**
     * Returns the three-element list [code, message, details]. A FlutterError keeps its code and
     * message with null details. Any other throwable gives its simple class name, its toString()
     * and a string with its cause and stack trace.
     */
    @JvmStatic
    fun wrapError(exception: Throwable): ArrayList<Any?> {
        val errorList = ArrayList<Any?>(3)
        if (exception is FlutterError) {
            errorList.add(exception.code)
            errorList.add(exception.message)
            errorList.add(null)
        } else {
            errorList.add(exception.javaClass.simpleName)
            errorList.add(exception.toString())
            errorList.add(
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
        return errorList
    }

    @JvmStatic
    fun wrapException(exception: Throwable): List<Any?> {
        // The order here is simple name then toString(), as in the non-FlutterError branch of
        // wrapError.
        return listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
    }

    /**
     * timeFormat 0 forces 12-hour time, 1 forces 24-hour time, and any other value follows
     * useTwentyFourHours. For 15:05 in an English locale these give "3:05 pm" and "15:05"; the
     * hour is not padded, so 09:05 gives "9:05".
     */
    @JvmStatic
    fun formatTime(calendar: Calendar, timeFormat: Int, useTwentyFourHours: Boolean): String {
        return when (timeFormat) {
            0 -> String.format(Locale.getDefault(), "%tl:%tM %tp", calendar, calendar, calendar)
            1 -> String.format(Locale.getDefault(), "%tk:%tM", calendar, calendar)
            else -> if (useTwentyFourHours) {
                String.format(Locale.getDefault(), "%tk:%tM", calendar, calendar)
            } else {
                String.format(Locale.getDefault(), "%tl:%tM %tp", calendar, calendar, calendar)
            }
        }
    }

    // Prefers a designed shield matching the component and falls back to a legacy shield by url.
    @JvmStatic
    fun findShield(component: RoadComponent, shields: Set<RouteShield>?): RouteShield? {
        // Example: a component whose mapboxShield matches no designed shield but which has a
        // shieldUrl gets the legacy shield with that url. A null shields set always yields null.
        val mapboxShield = component.mapboxShield
        val designedShield =
            if (mapboxShield != null && shields != null) {
                shields.find { it is DesignedShield && it.mapboxShield == mapboxShield }
            } else {
                null
            }
        if (designedShield != null) return designedShield
        val shieldUrl = component.shieldUrl ?: return null
        return shields?.find { it is LegacyShield && it.url == shieldUrl }
    }

    /**
     * The result depends on the ordinal of state, not its name: 1 is disabled, 0, 2 and 3 are
     * enabled, and any higher ordinal throws, so a new constant in that enum needs a branch here.
     */
    @JvmStatic
    fun TripStatus.isEnabled(): Boolean = when (state.ordinal) {
        0 -> true
        1 -> false
        2, 3 -> true
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Calls the static registerWith through reflection with a null receiver; if the lookup or the
     * call throws an Exception, it is logged rather than rethrown.
     */
    @JvmStatic
    fun registerGeneratedPlugins(flutterEngine: FlutterEngine) {
        try {
            GeneratedPluginRegistrant::class.java
                .getDeclaredMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
        } catch (e: Exception) {
            Log.e(
                "GeneratedPluginsRegister",
                "Tried to automatically register plugins with FlutterEngine (" + flutterEngine +
                    ") but could not find or invoke the GeneratedPluginRegistrant."
            )
            Log.e("GeneratedPluginsRegister", "Received exception while registering", e)
        }
    }

    /**
     * combine emits nothing until both flows have emitted, and then emits a new pair whenever
     * either flow emits, using the latest value of the other.
     */
    @JvmStatic
    fun <T1, T2> bindPair(flow1: Flow<T1>, flow2: Flow<T2>, action: (T1, T2) -> Unit) =
        FlowBinder(
            combine(flow1, flow2) { first, second -> Pair(first, second) },
            { (first, second) -> action(first, second) }
        )

    @JvmStatic
    fun <T> bindFlow(flow: Flow<T>, action: (T) -> Unit) = FlowBinder(flow, action)

    /**
     * flow1 and flow2 are StateFlows and always hold a value, so the first triple waits only on
     * flow3.
     */
    @JvmStatic
    fun <T1, T2, T3> bindTriple(
        flow1: StateFlow<T1>,
        flow2: StateFlow<T2>,
        flow3: Flow<T3>,
        action: (T1, T2, T3) -> Unit
    ) = FlowBinder(
        combine(flow1, flow2, flow3) { first, second, third -> Triple(first, second, third) },
        { (first, second, third) -> action(first, second, third) }
    )

    /**
     * The JSON is built by string concatenation. For milestone, off-route and route-built events,
     * data is placed raw and must already be valid JSON. For other events it is quoted without
     * escaping, so a null data becomes the string "null". Nothing is sent while eventSink is null.
     */
    @JvmStatic
    fun sendEvent(event: NavigationEvent, data: String?) {
        val jsonString =
            if (NavigationEvent.MILESTONE_EVENT != event &&
                event != NavigationEvent.USER_OFF_ROUTE &&
                event != NavigationEvent.ROUTE_BUILT
            ) {
                "{  \"eventType\": \"" + event.value + "\",  \"data\": \"" + data + "\"}"
            } else {
                "{  \"eventType\": \"" + event.value + "\",  \"data\": " + data + "}"
            }
        NavigationPlugin.eventSink?.success(jsonString)
    }

    /**
     * distance, duration and distanceTraveled are always written. The other progress and leg
     * fields are left out when null, the instruction also when it is empty, and steps when the leg
     * has none. Each step's instructions value is an empty string.
     */
    @JvmStatic
    fun sendProgressEvent(progress: ProgressEvent) {
        val gson = Gson()
        val json = JsonObject()
        json.addProperty("distance", progress.distance)
        json.addProperty("duration", progress.duration)
        json.addProperty("distanceTraveled", progress.distanceTraveled)
        progress.legIndex?.let { json.addProperty("legIndex", it) }
        progress.currentLegDistanceRemaining?.let {
            json.addProperty("currentLegDistanceRemaining", it)
        }
        progress.currentLegDistanceTraveled?.let {
            json.addProperty("currentLegDistanceTraveled", it)
        }
        val instruction = progress.currentStepInstruction
        if (instruction != null && instruction.isNotEmpty()) {
            json.addProperty("currentStepInstruction", instruction)
        }
        progress.currentLeg?.let { leg ->
            val legJson = JsonObject()
            leg.distance?.let { legJson.addProperty("distance", it) }
            leg.expectedTravelTime?.let { legJson.addProperty("expectedTravelTime", it) }
            if (leg.steps.isNotEmpty()) {
                val steps = JsonArray()
                for (step in leg.steps) {
                    val stepJson = JsonObject()
                    stepJson.addProperty("instructions", "")
                    stepJson.addProperty("distance", step.distance)
                    stepJson.addProperty("expectedTravelTime", step.expectedTravelTime)
                    steps.add(stepJson)
                }
                legJson.add("steps", steps)
            }
            json.add("currentLeg", legJson)
        }
        val data = gson.toJson(json)
        val jsonString = "{  \"eventType\": \"progress_change\",  \"data\": " + data + "}"
        NavigationPlugin.eventSink?.success(jsonString)
    }
}
