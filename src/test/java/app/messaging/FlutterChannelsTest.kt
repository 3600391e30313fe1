/*
 * Covers the Flutter message plumbing wrapped by DispatchHolder. Its parts are a binary messenger
 * facade over DartMessageRouter, a background task queue, the accessibility channel, the
 * mouse-cursor method channel and an event stream handler. Messages use one shared JSON codec.
 * Handlers are registered by channel name on the single messenger that each test instance creates.
 * The accessibility test builds a real view hierarchy, so node events bubble to a parent that
 * records them, while announcements are captured on the root view itself.
 */
package app.messaging

import a11y.A11yChannelState
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import channelcore.TypedMessageChannel
import channelkit.*
import cursor.CursorChannelState
import dartmessaging.DartMessageRouter
import embedding.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import pluginkit.CursorHandler
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class FlutterChannelsTest {
    // The same codec decodes what the handler receives and encodes its reply, so both ends agree
    // on the format.
    private val codec = JsonCodec.instance
    // Handlers set on this facade stay bound to their channel name until they are replaced or set
    // to null.
    private val messenger = DispatchHolder(0, DartMessageRouter())

    @Test
    fun keyEventChannelSendsThroughTheMessengerFacade() {
        val received = ArrayList<String>()
        // Decodes the incoming bytes to JSON text for comparison and answers with an encoded map.
        messenger.setMessageHandler("flutter/keyevent", BinaryHandler { message, reply ->
            received += codec.decodeMessage(message).toString()
            reply.reply(codec.encodeMessage(mapOf("handled" to true)))
        })
        var answer: Any? = null
        (DispatchHolder(messenger).target as TypedMessageChannel).send(mapOf("keyCode" to 29)) { answer = it }
        assertEquals(listOf("{\"keyCode\":29}"), received)
        assertTrue((answer as JSONObject).getBoolean("handled"))

        // After the handler is removed, a send on that channel gets a null reply.
        messenger.setMessageHandler("flutter/keyevent", null)
        messenger.send("flutter/keyevent", codec.encodeMessage("x")) { answer = it }
        assertNull(answer)
    }

    @Test
    fun backgroundQueueRunsHandlersOnItsThread() {
        val threads = ArrayBlockingQueue<String>(1)
        // Handlers bound to this queue run on the queue's own thread, which the test expects to be
        // named DartMessageRouter.
        val queue = messenger.makeBackgroundTaskQueue(QueueOptions())
        messenger.setMessageHandler("bg", { _, _ -> threads.add(Thread.currentThread().name) }, queue)
        messenger.send("bg", null)
        // Waits up to five seconds, because the handler runs on another thread.
        assertEquals("DartMessageRouter", threads.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun accessibilityChannelAnnouncesAndSendsNodeEvents() {
        val context = RuntimeEnvironment.getApplication()
        val events = ArrayList<AccessibilityEvent>()
        val announced = ArrayList<CharSequence>()
        // Overrides announceForAccessibility to capture the text, so no real accessibility service
        // is needed.
        val root = object : View(context) {
            override fun announceForAccessibility(text: CharSequence) { announced += text }
        }
        // Records every event a child asks to send. Returning add's true reports the request as
        // handled.
        val parent = object : FrameLayout(context) {
            override fun onRequestSendAccessibilityEvent(child: View, event: AccessibilityEvent): Boolean = events.add(event)
        }
        parent.addView(root)
        // The outer FrameLayout places one more level above the recording parent.
        FrameLayout(context).addView(parent)
        val channel = DispatchHolder(0, A11yChannelState(io.flutter.view.c_2(io.flutter.view.i_2(root))))
        val replies = ArrayList<Any?>()
        // tap, focus and longPress on node 7 become events of types 1, 8 and 2 in that order, and
        // each replies with null.
        for (type in listOf("tap", "focus", "longPress")) {
            channel.onMessage(hashMapOf("type" to type, "nodeId" to 7)) { replies += it ?: "null" }
        }
        // The announce message reaches the root view. The tooltip message produces neither an
        // event nor an announcement here.
        channel.onMessage(hashMapOf("type" to "announce", "data" to hashMapOf("message" to "Turn left"))) { replies += "null" }
        channel.onMessage(hashMapOf("type" to "tooltip", "data" to hashMapOf("message" to "Tip"))) { replies += "null" }

        assertEquals(listOf(1, 8, 2), events.map { it.eventType })
        assertEquals(listOf<CharSequence>("Turn left"), announced)
        assertEquals(List(5) { "null" }, replies)
        var reply: Any? = "none"
        // With no view state, a tap still replies, and the reply is null.
        DispatchHolder(0, A11yChannelState(null)).onMessage(hashMapOf("type" to "tap")) { reply = it }
        assertNull(reply)
    }

    @Test
    fun mouseCursorChannelSetsTheCursorOrReportsTheError() {
        val kinds = ArrayList<String?>()
        val results = ArrayList<String>()
        val reply = object : MethodReply {
            override fun success(result: Any?) { results += "success $result" }
            override fun error(code: String, message: String?, details: Any?) { results += "$code $message" }
            override fun notImplemented() {}
        }
        // A kind in the argument map activates that cursor and replies success with true.
        DispatchHolder(0, CursorChannelState(CursorHandler { kinds += it }))
            .onMethodCall(MethodInvocation("activateSystemCursor", hashMapOf("kind" to "click")), reply)
        // An exception from the handler becomes an error reply with code "error" and the prefix
        // "Error when setting cursors".
        DispatchHolder(0, CursorChannelState(CursorHandler { throw IllegalStateException("no view") }))
            .onMethodCall(MethodInvocation("activateSystemCursor", hashMapOf("kind" to "text")), reply)
        // A plain string instead of a map never reaches the handler, and the failure comes back as
        // an "Unhandled error" reply.
        DispatchHolder(0, CursorChannelState(CursorHandler { kinds += it }))
            .onMethodCall(MethodInvocation("activateSystemCursor", "click"), reply)
        assertEquals(listOf("click"), kinds)
        assertEquals("success true", results[0])
        assertEquals("error Error when setting cursors: no view", results[1])
        assertTrue(results[2].startsWith("error Unhandled error: "))
    }

    @Test
    fun streamHandlerKeepsTheSinkWhileListened() {
        // The owner holds the current sink. onListen stores it and onCancel clears it to null.
        val host = EventChannelHost(EventChannelHost.Owner())
        val sink = EventSinkImpl()
        DispatchHolder(0, host).onListen(null, sink)
        assertSame(sink, host.owner.eventSink)
        DispatchHolder(0, host).onCancel(null)
        assertNull(host.owner.eventSink)
    }
}
