/*
 * Robolectric tests cover NavUtils's static helpers by calling each one and asserting the exact
 * output. Log calls go to the "nav-sdk" tag, and the native log level follows that tag's
 * loggability. Native horizon, gate and position types become wrapper types. Other tests cover
 * HTTP dates, splitting routes into tray and ignored lists, shield and badge images in spannable
 * text, three-part error lists for Pigeon, time formatting, flow binding and layout suppression.
 */
package app.navigation2

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.Log
import android.widget.FrameLayout
import app.core.SetRoutesInfo
import app.horizon.*
import app.horizon.gate.GatesWrapper
import app.horizon.position.PositionsWrapper
import app.navigation2.NavUtils.isEnabled
import app.pigeon.FlutterError
import app.road.RoadComponent
import app.route.NavRoute
import app.routes.IgnoredRoute
import app.routing.ProcessedRoutes
import app.shield.*
import app.status.TripStatus
import app.view.BadgeView
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.MapboxShield
import com.mapbox.common.LoggingLevel
import com.mapbox.geojson.Point
import com.mapbox.navigator.*
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NavUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun logsUnderNavSdkAtEachLevelAndReadsTheNativeLevel() {
        // A null tag logs the bare message, while a named tag is put in front of it as "[Tag] ".
        NavUtils.logDebug("d", null)
        NavUtils.logInfo("i", "Tag")
        NavUtils.logWarning("w", "Tag")
        NavUtils.logError("e", "Tag")
        assertEquals(
            listOf(Log.DEBUG to "d", Log.INFO to "[Tag] i", Log.WARN to "[Tag] w", Log.ERROR to "[Tag] e"),
            ShadowLog.getLogsForTag("nav-sdk").map { it.type to it.msg }
        )
        // Making nav-sdk loggable only from WARN turns the native level into WARNING, so
        // getNativeLogLevel follows the Android level for the same tag.
        ShadowLog.setLoggable("nav-sdk", Log.WARN)
        assertEquals(LoggingLevel.WARNING, NavUtils.getNativeLogLevel())
    }

    @Test
    fun convertsHorizonEdgesGatesAndPositions() {
        // The leaf sits inside the outer edge's list, so the conversion recurses and keeps the
        // tree shape, using mutable lists at every level.
        val leaf = ElectronicHorizonEdge(3, 1, 0.25, emptyList())
        val edge = ElectronicHorizonEdge(1, 0, 1.0, listOf(leaf))
        assertEquals(
            ElectronicHorizonEdgesWrapper(1, 0, 1.0, mutableListOf(ElectronicHorizonEdgesWrapper(3, 1, 0.25, mutableListOf()))),
            NavUtils.convertHorizonEdge(edge)
        )
        val point = Point.fromLngLat(13.4, 52.5)
        val position = Position(GraphPosition(7, 0.5), point)
        val wrapped = PositionsWrapper(GraphPositionWrapper(7, 0.5), point)
        assertEquals(listOf(GatesWrapper(9, wrapped, 0.8, 120.0)), NavUtils.convertGates(listOf(Gate(9, position, 0.8, 120.0))))
        assertEquals(listOf(wrapped), NavUtils.convertPositions(listOf(position)))
        // TUNNEL maps to index 1, while INCIDENT has no index and gives -1.
        assertEquals(1, NavUtils.roadObjectTypeIndex(RoadObjectType.TUNNEL))
        assertEquals(-1, NavUtils.roadObjectTypeIndex(RoadObjectType.INCIDENT))
    }

    @Test
    fun parsesHttpDates() {
        // 2021-06-09 10:18:14 UTC is 1623233894 seconds after the epoch, and the result is in
        // milliseconds.
        val text = "Wed, 09 Jun 2021 10:18:14 GMT"
        assertEquals(1623233894000L, NavUtils.parseTimestamp(text.length, text))
        // The dashed form with a two-digit year reads 94 as 1994, and 1994-11-06 08:49:37 UTC is
        // 784111777 seconds.
        val shortYear = "Sun, 06-Nov-94 08:49:37 GMT"
        assertEquals(784111777000L, NavUtils.parseTimestamp(shortYear.length, shortYear))
        // A date without a time of day is rejected with IllegalArgumentException instead of
        // defaulting to midnight.
        val noTime = "Wed, 09 Jun 2021"
        assertThrows(IllegalArgumentException::class.java) { NavUtils.parseTimestamp(noTime.length, noTime) }
    }

    @Test
    fun buildsTheTrayAndTheIgnoredRoutes() {
        val (a, b, c) = listOf("A", "B", "C").map { NavRoute(DirectionsRoute.fromJson("{}"), it) }
        val primary = NavRoute(DirectionsRoute.fromJson("{}"), "P")
        val info = SetRoutesInfo()
        val matched = ProcessedRoutes(listOf(primary), listOf(ProcessedRoutes.Alternative(ProcessedRoutes.Route("C"))))
        // The first input route A ends up in neither list, and the processed primary P heads the
        // tray. Of the remaining routes, C matches the alternative's id and joins the tray, while
        // B is ignored. With no processed routes the tray is empty, and both B and C are ignored.
        val result = NavUtils.buildRoutesInfo(listOf(a, b, c), matched, info)
        assertEquals(listOf(primary, c), result.trayRoutes)
        assertEquals(listOf(IgnoredRoute(b)), result.ignored)
        val none = NavUtils.buildRoutesInfo(listOf(a, b, c), ProcessedRoutes(emptyList(), null), info)
        assertEquals(emptyList<NavRoute>(), none.trayRoutes)
        assertEquals(listOf(IgnoredRoute(b), IgnoredRoute(c)), none.ignored)
    }

    @Test
    fun appendsShieldAndBadgeImagesToManeuverText() {
        val svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"10 20 200 100\"><rect width=\"200\" height=\"100\" fill=\"#0a0\"/></svg>"
        val shieldModel = MapboxShield.fromJson("{\"display_ref\":\"A9\"}")
        val shield = DesignedShield(shieldModel, svg.toByteArray())
        val builder = SpannableStringBuilder("Take ")
        // The SVG's 200 by 100 viewBox, scaled to height 50, gives a drawable 100 wide, which the
        // first span checks. The display text "A9 " is appended along with the image.
        NavUtils.appendBitmapImage("A9", 50, context.resources, shield, builder)
        // With a null shield only the text "B2 " is appended and no image span is added, which is
        // why the builder holds just two spans.
        NavUtils.appendBitmapImage("B2", 50, context.resources, null, builder)
        val badge = BadgeView(context).apply { text = "EXIT 4"; setBackgroundColor(Color.BLUE) }
        // The badge view is rendered into a drawable 30 high, and its text "4 " is appended after
        // it.
        NavUtils.appendViewImage("4", badge, 30, context.resources, builder)
        assertEquals("Take A9 B2 4 ", builder.toString())
        val spans = builder.getSpans(0, builder.length, ImageSpan::class.java)
        assertEquals(2, spans.size)
        assertEquals(100, spans[0].drawable.bounds.width())
        assertEquals(30, spans[1].drawable.bounds.height())

        val legacy = LegacyShield("https://shields.test/a9.svg", null)
        // A designed shield whose model matches the component wins even when a legacy shield comes
        // first in the set. A component with no shield model falls back to the legacy shield with
        // the same URL, and one with neither gives null.
        assertSame(shield, NavUtils.findShield(RoadComponent(shieldModel, legacy.url), setOf(legacy, shield)))
        assertSame(legacy, NavUtils.findShield(RoadComponent(null, legacy.url), setOf(shield, legacy)))
        assertNull(NavUtils.findShield(RoadComponent(null, null), setOf(legacy)))
    }

    @Test
    fun wrapsErrorsForPigeon() {
        // A FlutterError keeps its code and message, but its details come back as null.
        assertEquals(listOf("no-route", "No route", null), NavUtils.wrapError(FlutterError("no-route", "No route", "x")))
        val error = IllegalStateException("broken")
        // Any other throwable gives its simple class name first and a text starting with its cause
        // and stack trace third, and wrapException returns the same list.
        val wrapped = NavUtils.wrapError(error)
        assertEquals("IllegalStateException", wrapped[0])
        assertTrue((wrapped[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: broken"))
        assertEquals(wrapped, NavUtils.wrapException(error))
    }

    @Test
    fun formatsTimeIn12And24HourAndSystemModes() {
        // The locale is fixed to US so that 12-hour output is "2:05 pm". Mode 0 forces 12-hour
        // even when the flag is true, mode 1 forces 24-hour, and mode 2 follows the flag, with
        // true meaning 24-hour.
        Locale.setDefault(Locale.US)
        val time = GregorianCalendar(2024, Calendar.MARCH, 1, 14, 5)
        assertEquals("2:05 pm", NavUtils.formatTime(time, 0, true))
        assertEquals("14:05", NavUtils.formatTime(time, 1, false))
        assertEquals("14:05", NavUtils.formatTime(time, 2, true))
        assertEquals("2:05 pm", NavUtils.formatTime(time, 2, false))
    }

    @Test
    fun bindsFlowsAndReadsTripStatus() = runBlocking {
        val seen = mutableListOf<String>()
        // bind(scope) starts collecting and returns a Job, so join waits for the finite flow to
        // end, after "1" and "2".
        NavUtils.bindFlow(flowOf(1, 2)) { seen.add("$it") }.bind(this).join()
        NavUtils.bindPair(flowOf("a"), flowOf(1)) { x, y -> seen.add(x + y) }.bind(this).join()
        // State flows never complete, so this binding is awaited by polling the list under a
        // timeout and then cancelled rather than joined.
        val triple = NavUtils.bindTriple(MutableStateFlow("b"), MutableStateFlow(2), flowOf(true)) { x, y, z -> seen.add("$x$y$z") }.bind(this)
        withTimeout(5000) { while (seen.size < 4) yield() }
        triple.cancel()
        assertEquals(listOf("1", "2", "a1", "b2true"), seen)
        // isEnabled is true for a STARTED trip status and false for a STOPPED one.
        assertTrue(TripStatus(TripStatus.State.STARTED).isEnabled())
        assertFalse(TripStatus(TripStatus.State.STOPPED).isEnabled())
    }

    @Test
    fun suppressesLayout() {
        val group = FrameLayout(context)
        // The helper sets the ViewGroup's isLayoutSuppressed state to the value passed in.
        NavUtils.setLayoutSuppressed(group, true)
        assertTrue(group.isLayoutSuppressed)
    }
}
