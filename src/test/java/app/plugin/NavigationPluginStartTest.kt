/*
 * Launching MainActivity registers NavigationPlugin on its Flutter engine. The stream handler
 * behind the plugin's event channel passes NavUtils events to the listening sink as JSON strings
 * with eventType and data fields. After onCancel, events are no longer passed on.
 */
package app.plugin

import app.main.MainActivity
import app.models.*
import app.navigation2.NavUtils
import com.google.gson.JsonParser
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class NavigationPluginStartTest {
    @Test
    fun launcherRegistersThePluginAndEventsReachTheListener() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine
        assertNotNull(engine.plugins.get(NavigationPlugin::class.java))

        val received = mutableListOf<String>()
        val handler = engine.dartExecutor.getMessageHandler(NavigationPlugin.EVENT_CHANNEL) as EventChannel.StreamHandler
        // The sink collects raw strings, and each one is parsed and re-serialised before
        // comparison so that spacing does not matter.
        handler.onListen(null, EventChannel.EventSink { received.add(it as String) })

        // In the expected output the array text becomes a nested JSON array, while the plain text
        // "no route" arrives as a JSON string.
        NavUtils.sendEvent(NavigationEvent.ROUTE_BUILT, "[\"r1\"]")
        NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_FAILED, "no route")
        val leg = ProgressEvent.Leg(900.0, null, listOf(ProgressEvent.Step(500, 40)))
        // In the expected JSON the leg's null field is left out and the step's instructions value
        // is empty.
        NavUtils.sendProgressEvent(ProgressEvent(1200.5, 95, 10, legIndex = 0, currentStepInstruction = "", currentLeg = leg))

        assertEquals(
            listOf(
                "{\"eventType\":\"route_built\",\"data\":[\"r1\"]}",
                "{\"eventType\":\"route_build_failed\",\"data\":\"no route\"}",
                "{\"eventType\":\"progress_change\",\"data\":{\"distance\":1200.5,\"duration\":95,\"distanceTraveled\":10,\"legIndex\":0," +
                    "\"currentLeg\":{\"distance\":900.0,\"steps\":[{\"instructions\":\"\",\"distance\":500,\"expectedTravelTime\":40}]}}}",
            ),
            received.map { JsonParser.parseString(it).toString() }
        )

        handler.onCancel(null)
        // After onCancel the sink is gone, so the off-route event is not received and the count
        // stays at 3.
        NavUtils.sendEvent(NavigationEvent.USER_OFF_ROUTE, "{}")
        assertEquals(3, received.size)
    }
}
