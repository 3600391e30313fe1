/*
 * Tests VoiceFetchComponent in each role it takes. The constructor that builds it and which of its
 * general fields (parent, context, flags, cache) are set decide the role: playback state flows, a
 * dependency sort, cached permission checks, a scripting scope, a message channel, emoji metadata
 * loading, an action-mode callback wrapper, an upload factory or a line-info builder. Each test
 * builds its own instances and checks results through those fields or the role's methods. Only the
 * application context is shared, and the permission test relies on the instance from getInstance
 * keeping answers given before a grant.
 */
package voice

import android.content.Context
import android.graphics.Typeface
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.StandaloneActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionBarContextView
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.t_2
import channel.ChannelCodec
import dart.DartRunner
import emoji.CodepointTrie
import emojimeta.MetadataTable
import inject.InstanceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduling.UploadInitializer
import taskqueue.HandlerQueue
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class VoiceFetchComponentRolesTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun playbackStateHoldsStateAndBusyFlows() {
        val session = VoiceFetchComponent(1)
        (session.context as kotlinx.coroutines.flow.MutableStateFlow<Boolean>).value = true
        // Writing true into context shows up in cache, so both expose the same state, while flags
        // starts at the initial playback state.
        assertEquals(true, (session.cache as kotlinx.coroutines.flow.StateFlow<*>).value)
        assertEquals(playback.PlaybackStates.initial, (session.flags as kotlinx.coroutines.flow.StateFlow<*>).value)
    }

    @Test
    fun sortsDependenciesAndRejectsCycles() {
        val graph = VoiceFetchComponent(2)
        val edges = graph.context as HashMap<Any?, ArrayList<Any?>?>
        edges["A"] = arrayListOf("B", "C"); edges["B"] = arrayListOf("C")
        val sorted = ArrayList<Any?>()
        // Visiting A adds each dependency before its dependent. C is reached through both A and B
        // but is listed once, giving C, B, A.
        graph.visitDependencies("A", sorted, HashSet())
        assertEquals(listOf("C", "B", "A"), sorted)
        edges["C"] = arrayListOf("A")
        // With C now pointing back to A, the walk meets A again and throws.
        assertThrows(RuntimeException::class.java) { graph.visitDependencies("A", ArrayList(), HashSet()) }
    }

    @Test
    fun permissionChecksCacheTheirAnswers() {
        val checks = VoiceFetchComponent.getInstance()
        assertFalse(checks.hasNetworkStatePermission(app))
        assertFalse(checks.hasWakeLockPermission(app))
        shadowOf(app as android.app.Application).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK")
        // The instance that already answered does not see the grant, while a new component does,
        // so a component keeps its first answers.
        assertFalse(checks.hasNetworkStatePermission(app))
        assertTrue(VoiceFetchComponent(0).hasWakeLockPermission(app))
    }

    @Test
    fun scriptingScopeDefinesResolvesAndEvaluates() {
        // The root scope gets an evaluator under which every node evaluates to itself, so
        // evaluateChildren's results can be compared by identity.
        val root = VoiceFetchComponent(null, t_2())
        val child = root.createChild()
        root.define("x", n_2.f)
        child.define("x", n_2.l) // assigns the ancestor's binding
        child.putLocal("y", n_2.e)
        assertSame(n_2.l, root.resolve("x"))
        // putLocal binds only in the scope it is called on. The parent cannot see y, and resolving
        // y there throws.
        assertTrue(child.isDefined("y") && !root.isDefined("y"))
        assertThrows(IllegalArgumentException::class.java) { root.resolve("y") }
        val stop = f_2("return", n_2.f)
        val list = d_2().apply { r(0, n_2.l); r(1, stop); r(2, n_2.e) }
        // Evaluation returns the control-flow result at index 1 rather than the last value. An
        // empty list gives n_2.e.
        assertSame(stop, child.evaluateChildren(list))
        assertSame(n_2.e, child.evaluateChildren(d_2()))
    }

    @Test
    fun messageChannelSendsAndRepliesOnAQueueOrNot() {
        val codec = object : ChannelCodec {
            override fun encode(message: Serializable?) = message?.let { ByteBuffer.wrap((it as String).toByteArray()) }
            override fun decode(message: ByteBuffer?) = message?.let { String(it.array()) }
        }
        val tasks = ArrayList<Runnable>()
        val messenger = DartRunner()
        val replies = ArrayList<Any?>()
        // No queue is given, so the handler runs and replies during sendMessage. The codec carries
        // the strings as bytes.
        val direct = VoiceFetchComponent(messenger, "direct", codec, null)
        direct.setMessageHandler { m, reply -> reply.reply("$m!") }
        direct.sendMessage("hi") { replies.add(it) }
        val queued = VoiceFetchComponent(messenger, "queued", codec, HandlerQueue(Executor { tasks.add(it) }))
        queued.setMessageHandler { m, reply -> reply.reply("$m?") }
        queued.sendMessage("ho") { replies.add(it) }
        // The queued handler has only been handed to the executor, which stores tasks without
        // running them, so its reply is missing until the task runs.
        assertEquals(listOf("hi!"), replies)
        tasks.single().run()
        assertEquals(listOf("hi!", "ho?"), replies)
        direct.setMessageHandler(null)
        direct.sendMessage("x") { replies.add(it) }
        // With the handler removed, a message still gets a reply, and that reply is null.
        assertNull(replies.last())
    }

    @Test
    fun emojiMetadataFillsCodepointsAndTrie() {
        // A FlatBuffers metadata list (field 1: one item) whose item has id (field 0) and code points (field 6).
        val b = ByteBuffer.allocate(96).order(ByteOrder.LITTLE_ENDIAN)
        b.putShort(0, 8).putShort(2, 8).putShort(4, 0).putShort(6, 4)
        b.putInt(16, 16).putInt(20, 4).putInt(24, 1).putInt(28, 12)
        b.putInt(40, -20).putInt(44, 0x1F1E9).putInt(48, 32)
        b.putShort(60, 18).putShort(62, 12).putShort(64, 4).putShort(76, 8)
        b.putInt(80, 2).putInt(84, 0x1F1E9).putInt(88, 0x1F1EA)
        val emoji = VoiceFetchComponent(Typeface.DEFAULT, MetadataTable(b, 16))
        // The component built from the metadata keeps one code point as chars in context. The trie
        // in flags has a path for the two code points, with a glyph at its end.
        assertArrayEquals(Character.toChars(0x1F1E9), emoji.context as CharArray)
        assertNotNull((emoji.flags as CodepointTrie).child(0x1F1E9)!!.child(0x1F1EA)!!.glyph)
        b.putInt(80, 0)
        // Overwriting the int at offset 80 with 0 makes the same buffer unacceptable, and
        // construction throws.
        assertThrows(IllegalArgumentException::class.java) { VoiceFetchComponent(Typeface.DEFAULT, MetadataTable(b, 16)) }
    }

    @Test
    fun actionModeCallbackWrapsModeMenuAndItem() {
        val seen = ArrayList<Any>()
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = seen.add(mode) && seen.add(menu)
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = seen.add(mode) && seen.add(menu)
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = item.title == "Go"
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        val context = android.view.ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat)
        val wrapper = VoiceFetchComponent().apply { parent = callback; this.context = context; flags = ArrayList<Any?>(); cache = HashMap<Any?, Any?>() }
        val menu = MenuBuilder(context)
        val mode = StandaloneActionMode(context, ActionBarContextView(context), null, false)
        // Both calls hand the callback the identical mode and menu objects, as the identity checks
        // on seen show.
        wrapper.onCreateActionMode(mode, menu)
        wrapper.onPrepareActionMode(mode, menu)
        assertSame(seen[0], seen[2])
        assertSame(seen[1], seen[3])
        // The clicked item reaches the callback with its title intact, so the result is true.
        assertTrue(wrapper.onActionItemClicked(mode, menu.add("Go")))
    }

    @Test
    fun uploadFactoryAndLineInfoBuilder() {
        val component = VoiceFetchComponent()
        val executor = Executor { it.run() }
        component.parent = InstanceProvider { executor }
        component.context = InstanceProvider { object : eventstore.EventRepository {} }
        component.flags = InstanceProvider { object : scheduling.UploadScheduler {} }
        component.cache = InstanceProvider { object : guard.SyncGuard {} }
        // get() builds an UploadInitializer from the four providers, and the executor it holds is
        // the one the parent provider returned.
        assertSame(executor, (component.get() as UploadInitializer).executor)
        val info = VoiceFetchComponent().apply { context = true; flags = false; parent = 1.5 }
        // parent fills LineInfo's first value and context and flags fill its third and fourth,
        // while the second stays null.
        assertEquals(linestate.LineInfo(1.5, null, true, false), info.getInfo())
        val missing = assertThrows(IllegalStateException::class.java) { VoiceFetchComponent().getInfo() }
        // An instance with nothing set names the two required properties it lacks in the exception
        // message.
        assertEquals("Missing required properties: onLine1 onLine2", missing.message)
    }
}
