/*
 * Drives MultiHandler as a channel call handler in three roles: a localization channel answering
 * string resources, a platform-views channel forwarding calls to a delegate, and a navigation
 * channel registered on a messenger. Every reply goes through one shared ReplyResult into
 * `replies`, so the order of the calls fixes the order of the list. A success appears as a
 * one-element list. An error appears as a list starting with "error", followed by a message and
 * details.
 */
package app.navigation.handler

import channel.*
import channels.Factory
import engine.ReplyResult
import flow.ChannelHolder
import io.flutter.plugin.platform.p_2
import io.flutter.plugin.platform.r_2
import measurement.CallDispatcher
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import platformview.*
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class MultiHandlerChannelsTest {
    private val replies = ArrayList<Any?>()
    private val result = ReplyResult { replies.add(it) }

    @Test
    fun localizationChannelAnswersStringResources() {
        val handler = MultiHandler(27, ChannelHolder(Factory(RuntimeEnvironment.getApplication())))
        handler.onMethodCall(ChannelCall("Localization.getStringResource", JSONObject().put("key", "unit_meters")), result)
        handler.onMethodCall(ChannelCall("Localization.getStringResource", JSONObject()), result)
        handler.onMethodCall(ChannelCall("other", null), result)
        MultiHandler(26, null).onMethodCall(ChannelCall("any", null), result)
        // "unit_meters" resolves to "m", and a missing key gives an error with a null details
        // slot. Four calls leave only three entries, so one of the last two calls adds no reply at
        // all.
        assertEquals(listOf(listOf("m"), listOf("error", "No value for key", null), null), replies)
    }

    @Test
    fun platformViewsChannelReachesItsHandler() {
        val calls = ArrayList<String>()
        val delegate = object : PlatformViewsDelegate {
            override fun createHybridView(request: ViewCreationRequest) {}
            override fun createView(request: ViewCreationRequest): Long {
                calls += "create ${request.viewId} ${request.viewType} ${request.direction} ${request.params}"
                return 0
            }
            override fun offset(id: Int, top: Double, left: Double) {}
            override fun resize(request: ResizeRequest, callback: ResizeResultCallback) {}
            override fun clearFocus(id: Int) { calls += "clearFocus $id" }
            override fun synchronizeToNativeViewHierarchy(yes: Boolean) {}
            override fun onTouch(event: TouchEvent) { calls += "touch ${event.viewId} ${event.xPrecision} ${event.motionEventId}" }
            override fun setDirection(id: Int, direction: Int) { calls += "direction $id $direction" }
            override fun dispose(id: Int) { if (id < 0) throw IllegalStateException("no view") else calls += "dispose $id" }
        }
        val handler = MultiHandler(0, ChannelHolder(p_2(r_2(), delegate)))
        handler.onMethodCall(ChannelCall("create", mapOf("id" to 3, "viewType" to "map", "direction" to 1)), result)
        handler.onMethodCall(ChannelCall("clearFocus", 3), result)
        // The delegate output shows which positions matter: the view id 3 is first, xPrecision 1.5
        // is at index 9, and the motion event id 7 is last.
        val touch = listOf(3, 10L, 20L, 0, 1, null, null, 0, 0, 1.5, 1.0, 0, 0, 0, 0, 7)
        handler.onMethodCall(ChannelCall("touch", touch), result)
        handler.onMethodCall(ChannelCall("setDirection", mapOf("id" to 3, "direction" to 0)), result)
        handler.onMethodCall(ChannelCall("isSurfaceControlEnabled", null), result)
        handler.onMethodCall(ChannelCall("dispose", mapOf("id" to 3)), result)
        handler.onMethodCall(ChannelCall("dispose", mapOf("id" to -1)), result)
        // The create call carries no params entry, so the request's params read as null.
        assertEquals(listOf("create 3 map 1 null", "clearFocus 3", "touch 3 1.5 7", "direction 3 0", "dispose 3"), calls)
        // Each forwarded call answers with a null success, and isSurfaceControlEnabled answers
        // false. The delegate's exception for id -1 comes back as the seventh reply, an error,
        // instead of escaping onMethodCall.
        assertEquals(listOf(listOf(null), listOf(null), listOf(null), listOf(null), listOf(false), listOf(null)), replies.take(6))
        assertEquals("error", (replies[6] as List<*>)[0])
    }

    @Test
    fun navigationChannelIsSetOnTheMessengerAndMessagesAreRead() {
        val handlers = HashMap<String, CallHandler?>()
        val messenger = object : Messenger {
            override fun setHandler(name: String, handler: CallHandler?) { handlers[name] = handler }
        }
        MultiHandler(messenger)
        // Constructing with a messenger registers a CallDispatcher under "flutter/navigation"; the
        // cast fails if anything else is set.
        val dispatcher = handlers["flutter/navigation"] as CallDispatcher
        dispatcher.onMethodCall(ChannelCall("pushRoute", "/"), result)
        assertEquals(listOf(listOf(null)), replies)

        val buffer = ByteBuffer.wrap("hello".toByteArray())
        MultiHandler(0, messenger).onMessage(buffer) {}
        // The message handler reads the whole buffer, leaving no bytes remaining.
        assertTrue(!buffer.hasRemaining())
    }
}
