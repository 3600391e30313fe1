/*
 * Drives engine glue through MultiPurposeHandler in four areas: engine switches built from intent
 * extras, keyboard, mouse cursor and back gesture channel replies on a real FlutterEngine's
 * executor, platform view calls routed to a delegate, and image decoding. Channel calls go through
 * the call helper, which sends a ChannelCall and captures the reply. In these tests a one-element
 * list is a success value, a list starting with "error" is a failure, and null means the method
 * was not handled.
 */
package app.bridge

import android.content.Intent
import android.graphics.Bitmap
import android.window.BackEvent
import channel.ChannelCall
import dart.DartRunner
import flow.ChannelCallHandler
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import platformview.*
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class FlutterEngineGlueTest {
    private fun DartRunner.call(channel: String, method: String, args: Any? = null): Any? {
        // The "no reply" marker stays if no reply comes back during send, so a missing reply can't
        // be mistaken for an explicit null reply.
        var answer: Any? = "no reply"
        send(channel, ChannelCall(method, args)) { answer = it }
        return answer
    }

    @Test
    fun engineSwitchesFromIntentExtras() {
        // Extras become switches: booleans set to true give a bare flag, enable-impeller keeps its
        // false as =false, and vm-service-port and dart-flags become key=value. The expected
        // result is compared as a set, so order is ignored.
        val intent = Intent().putExtra("trace-startup", true).putExtra("vm-service-port", 5)
            .putExtra("enable-impeller", false).putExtra("dart-flags", "--x").putExtra("profile-microtasks", false)
            .putExtra("start-paused", false)
        assertEquals(
            setOf("--trace-startup", "--vm-service-port=5", "--enable-impeller=false", "--dart-flags=--x", "--profile-microtasks"),
            MultiPurposeHandler.fromIntentFlags(intent).toStringArray().toSet()
        )
    }

    @Test
    fun keyboardMouseCursorAndBackGestureChannels() {
        val runner = FlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor as DartRunner
        // getKeyboardState answers with a single empty Long-to-Long map.
        assertEquals(listOf(HashMap<Long, Long>()), runner.call("flutter/keyboard", "getKeyboardState"))
        assertEquals(listOf(true), runner.call("flutter/mousecursor", "activateSystemCursor", mapOf("device" to 0, "kind" to "click")))
        // An unknown mousecursor method gets a null reply. The backgesture channel instead answers
        // any method with a null success value.
        assertNull(runner.call("flutter/mousecursor", "other"))
        assertEquals(listOf(null), runner.call("flutter/backgesture", "any"))

        val map = MultiPurposeHandler.backEventToMap(BackEvent(3f, 4f, 0.5f, BackEvent.EDGE_LEFT))
        assertEquals(mapOf("touchOffset" to listOf(3f, 4f), "progress" to 0.5f, "swipeEdge" to BackEvent.EDGE_LEFT), map)
        // A NaN touch coordinate makes touchOffset null instead of passing NaN on.
        assertNull(MultiPurposeHandler.backEventToMap(BackEvent(Float.NaN, 4f, 0f, BackEvent.EDGE_RIGHT))["touchOffset"])
    }

    /**
     * Records each delegate call as a string, so the final assertion checks both which calls
     * arrived and their order. created sets the id that createView returns.
     */
    private class Delegate : PlatformViewsDelegate {
        val calls = ArrayList<String>()
        var created = 7L
        override fun createHybridView(request: ViewCreationRequest) { calls += "hybrid ${request.viewType} ${request.displayMode}" }
        override fun createView(request: ViewCreationRequest): Long { calls += "create ${request.width} ${request.displayMode} ${request.params?.get(0)}"; return created }
        override fun offset(id: Int, top: Double, left: Double) { calls += "offset $id $top $left" }
        /**
         * Halves the width so the reply carries the delegate's values, 10.0 becoming 5.0, rather
         * than echoing the request.
         */
        override fun resize(request: ResizeRequest, callback: ResizeResultCallback) = callback.onResized(request.width.toInt() / 2, request.height.toInt())
        /**
         * Throws so the test can see a delegate exception turned into an error reply.
         */
        override fun clearFocus(id: Int) { throw IllegalStateException("no view $id") }
        override fun synchronizeToNativeViewHierarchy(yes: Boolean) { calls += "sync $yes" }
        override fun onTouch(event: TouchEvent) { calls += "touch ${event.viewId} ${event.xPrecision} ${event.motionEventId}" }
        override fun setDirection(id: Int, direction: Int) { calls += "direction $id $direction" }
        override fun dispose(id: Int) { calls += "dispose $id" }
    }

    @Test
    fun platformViewsCallsReachDelegate() {
        val delegate = Delegate()
        // The handler reaches the delegate through this ChannelCallHandler holder, whose delegate
        // is set here after it is built with null.
        val holder = ChannelCallHandler(null).apply { this.delegate = delegate }
        val runner = DartRunner().apply { setHandler("flutter/platform_views", MultiPurposeHandler(0, holder)) }
        val view = mapOf("id" to 1, "viewType" to "map", "width" to 10.0, "height" to 20.0, "direction" to 0, "params" to byteArrayOf(9))
        // The id from createView, 7, comes back as the success value. The call is recorded with
        // display mode 1 and the first params byte, 9.
        assertEquals(listOf(7L), runner.call("flutter/platform_views", "create", view))
        delegate.created = -2L
        // Once createView returns -2, a create with hybridFallback still calls createView, now
        // recorded with display mode 2. It then replies with a null success instead of the id.
        assertEquals(listOf(null), runner.call("flutter/platform_views", "create", view + ("hybridFallback" to true)))
        // With hybrid set, createView is bypassed and createHybridView is recorded with the view
        // type and display mode 3.
        assertEquals(listOf(null), runner.call("flutter/platform_views", "create", view + ("hybrid" to true)))
        runner.call("flutter/platform_views", "offset", mapOf("id" to 1, "top" to 2.0, "left" to 3.0))
        // The width of 10.0 comes back as 5.0 because the delegate halves it; the height of 20.0
        // passes through.
        assertEquals(listOf(mapOf("width" to 5.0, "height" to 20.0)),
            runner.call("flutter/platform_views", "resize", mapOf("id" to 1, "width" to 10.0, "height" to 20.0)))
        // The thrown IllegalStateException becomes an error list whose second element carries its
        // message.
        val error = runner.call("flutter/platform_views", "clearFocus", 1) as List<*>
        assertEquals("error", error[0])
        assert((error[1] as String).contains("no view 1"))
        runner.call("flutter/platform_views", "synchronizeToNativeViewHierarchy", false)
        // The touch arguments are positional. The delegate sees view id 1 from the first element,
        // xPrecision 1.0 and motionEventId 42 from the last.
        runner.call("flutter/platform_views", "touch", listOf(1, 0, 5L, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 42))
        runner.call("flutter/platform_views", "setDirection", mapOf("id" to 1, "direction" to 1))
        assertEquals(listOf(null), runner.call("flutter/platform_views", "dispose", mapOf("id" to 1)))
        // An unknown method gets a null reply and reaches no delegate method, so nothing is
        // recorded for it.
        assertNull(runner.call("flutter/platform_views", "unknown"))
        assertEquals(
            listOf("create 10.0 1 9", "create 10.0 2 9", "hybrid map 3", "offset 1 2.0 3.0", "sync false", "touch 1 1.0 42",
                "direction 1 1", "dispose 1"),
            delegate.calls
        )
    }

    @Test
    fun imageDecodedFromBytes() {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        // decodeImage reads encoded bytes from a ByteBuffer; the 3x2 PNG written above must come
        // back with the same size.
        val handler = MultiPurposeHandler(0, null)
        val bitmap = handler.decodeImage(ByteBuffer.wrap(png.toByteArray()), null)!!
        assertEquals(3 to 2, bitmap.width to bitmap.height)
    }
}
