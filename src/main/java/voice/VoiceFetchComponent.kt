/*
 * Bundles several unrelated behaviours behind four untyped slots (parent, context, flags, cache),
 * and each constructor fills those slots with different objects. A method works only on an
 * instance built by the constructor whose slot contents it casts to, and it throws
 * ClassCastException otherwise. One setup forms a chain of name scopes that resolve through parent
 * links. Others adapt support action-mode callbacks to a platform ActionMode.Callback, send
 * channel messages, index emoji metadata into a trie, or hold flows and containers. The voice path
 * parses VoiceInstructions, builds a speak URL with a billing SKU token, and loads it through a
 * suspending state machine.
 */
package voice

import actionmode.ActionModeCallback
import actionmode.ActionModeWrapper
import actionmode.SupportActionMode
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.billing.BillingServiceHolder
import app.media.VoiceFetchContinuation
import bytes.ByteQueue
import callbacks.RequestCallback
import channel.ChannelCodec
import channel.ChannelHandler
import channel.ChannelMessenger
import channel.ReplyAdapter
import channel.ReplyCallback
import channelsupport.HandlerAdapter
import collection.CompactArrayMap
import collection.CompactSparseArray
import collection.SimpleMap
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.BillingServiceInterface
import com.mapbox.common.BillingSessionStatus
import com.mapbox.common.ResourceLoadFlags
import com.mapbox.common.SessionSKUIdentifier
import coroutine.Launcher
import coroutines.ContinuationImpl
import emoji.CodepointTrie
import emoji.EmojiGlyph
import emojimeta.MetadataTable
import eventstore.EventRepository
import factory.InstanceFactory
import guard.SyncGuard
import inject.InstanceProvider
import linestate.LineInfo
import loading.loadResource
import menusupport.CompatMenuItem
import menuwrap.ActionMenu
import menuwrap.MenuItemWrapper
import menuwrap.MenuWrapper
import playback.PlaybackStates
import resource.ResourceRequest
import scheduling.UploadInitializer
import scheduling.UploadScheduler
import speechmodel.SpeechText
import stateflow.ReadOnlyFlow
import stateflow.StateFlows
import taskqueue.HandlerQueue
import gmscommon.Checks
import app.pool.ObjectPool as SimpleObjectPool
import voiceconfig.VoiceOptions
import voiceloader.ResourceLoader
import voiceparse.VoiceInstructionsParsing
import voicesession.VoiceSession
import voicetask.RequestTask
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Each method assumes the slot layout of one constructor, so check which constructor created an
 * instance before calling a method on it.
 */
class VoiceFetchComponent : InstanceFactory, ActionModeCallback {

    // The meaning of these four slots depends on the constructor that was used.
    @JvmField
    var parent: Any? = null
    /**
     * Holds the evaluator object in the scope layout, the messenger in the channel layout, and a
     * cached Boolean when hasWakeLockPermission runs on a no-argument instance.
     */
    @JvmField
    var context: Any? = null
    @JvmField
    var flags: Any? = null
    @JvmField
    var cache: Any? = null

    /**
     * Builds a scope with empty local and blocked-name maps; a null parent makes it a root, and
     * createChild passes the same context down.
     */
    constructor(parent: VoiceFetchComponent?, context: com.google.android.gms.internal.measurement.t_2) {
        flags = HashMap<String, com.google.android.gms.internal.measurement.n_2>()
        cache = HashMap<String, com.google.android.gms.internal.measurement.n_2>()
        this.parent = parent
        this.context = context
    }

    /**
     * Looks in this scope's own map first, then recurses up the parent chain, so a root with no
     * match returns false. Example: if only the root defines "x", child.isDefined("x") misses
     * locally, asks the root, and gets true.
     */
    fun isDefined(s: String): Boolean {
        val flagsCasted = flags as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (flagsCasted.containsKey(s)) {
            return true
        }
        val parentCasted = parent as VoiceFetchComponent?
        return parentCasted?.isDefined(s) ?: false
    }

    /**
     * Returns the binding in the nearest scope that has the name and throws
     * IllegalArgumentException("<name> is not defined") when no scope in the chain has it. define
     * and putLocal remove an entry instead of storing null, so the !! holds for entries they
     * wrote.
     */
    fun resolve(s: String): com.google.android.gms.internal.measurement.n_2 {
        val flagsCasted = flags as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (flagsCasted.containsKey(s)) {
            return flagsCasted[s]!!
        }
        val parentCasted = parent as VoiceFetchComponent?
        return parentCasted?.resolve(s) ?: throw IllegalArgumentException("$s is not defined")
    }

    /**
     * Assigning a name that an ancestor already binds is forwarded to that ancestor, which repeats
     * the same check, so the nearest existing binding is updated. Only names unknown along the
     * whole chain are created locally.
     */
    fun define(s: String, node: com.google.android.gms.internal.measurement.n_2?) {
        val flagsCasted = flags as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (!flagsCasted.containsKey(s)) {
            val parentCasted = parent as VoiceFetchComponent?
            if (parentCasted?.isDefined(s) == true) {
                parentCasted.define(s, node)
                return
            }
        }
        // A name present in the cache map of the scope doing the write is silently ignored, so
        // such names cannot be changed by define or putLocal.
        val cacheCasted = cache as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (cacheCasted.containsKey(s)) {
            return
        }
        if (node == null) {
            flagsCasted.remove(s)
        } else {
            flagsCasted[s] = node
        }
    }

    /**
     * Writes to this scope only, even when an ancestor binds the name, so it shadows that binding.
     * It follows the same blocked-name and null-removal rules as define.
     */
    fun putLocal(s: String, node: com.google.android.gms.internal.measurement.n_2?) {
        val cacheCasted = cache as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (cacheCasted.containsKey(s)) {
            return
        }
        val flagsCasted = flags as HashMap<String, com.google.android.gms.internal.measurement.n_2>
        if (node == null) {
            flagsCasted.remove(s)
        } else {
            flagsCasted[s] = node
        }
    }

    /**
     * The child resolves through this scope and shares its context, so bindings written locally in
     * the child are dropped along with the child.
     */
    fun createChild(): VoiceFetchComponent {
        return VoiceFetchComponent(this, context as com.google.android.gms.internal.measurement.t_2)
    }

    /**
     * Passes this scope and the node to the context object and returns its result unchanged.
     */
    fun intercept(node: com.google.android.gms.internal.measurement.n_2): com.google.android.gms.internal.measurement.n_2 {
        val contextCasted = context as com.google.android.gms.internal.measurement.t_2
        return contextCasted.c(this, node)
    }

    /**
     * Evaluates each child in this scope, in the index order given by the list, and returns the
     * last result. An empty list returns the initial value in resultNode.
     */
    fun evaluateChildren(list: com.google.android.gms.internal.measurement.d_2): com.google.android.gms.internal.measurement.n_2 {
        var resultNode: com.google.android.gms.internal.measurement.n_2 = com.google.android.gms.internal.measurement.n_2.e
        val iterator = list.o()
        while (iterator.hasNext()) {
            val child = list.q(iterator.next() as Int)
            val contextCasted = context as com.google.android.gms.internal.measurement.t_2
            resultNode = contextCasted.c(this, child)
            // Stop at the first control-flow result.
            if (resultNode is com.google.android.gms.internal.measurement.f_2) {
                break
            }
        }
        return resultNode
    }

    /**
     * The flags slot caches the result, so the permission check runs once per instance and later
     * calls reuse the stored Boolean. A result of 0 is PackageManager.PERMISSION_GRANTED. The
     * debug message is logged only when the permission is denied and the tag is loggable at level
     * 3 (Log.DEBUG).
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        var enabled = flags
        if (enabled == null) {
            val isEnabled = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
            flags = isEnabled
            enabled = isEnabled
        }
        if (!(enabled as Boolean) && Log.isLoggable(
                "FirebaseMessaging", 3
            )) {
            Log.d(
                "FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return enabled
    }

    /**
     * Does a linear search by equality over the wrapper list in flags. A mode seen before gets
     * back the same ActionModeWrapper; otherwise a new wrapper is appended and returned.
     */
    fun findOrCreateWrapper(mode: SupportActionMode): ActionModeWrapper {
        val wrappers = flags as ArrayList<ActionModeWrapper?>
        val count = wrappers.size
        for (i in 0 until count) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.mode == mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(context as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * A new MenuItemWrapper is built on every click and is not cached, unlike the mode and menu
     * wrappers.
     */
    override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        val wrapper = findOrCreateWrapper(mode)
        val itemWrapper = MenuItemWrapper(context as Context, item as CompatMenuItem)
        return (parent as ActionMode.Callback).onActionItemClicked(wrapper, itemWrapper)
    }

    /**
     * Menu wrappers are cached in the cache map keyed by the support menu, so prepare and create
     * calls for one menu pass the same MenuWrapper to the platform callback.
     */
    override fun onPrepareActionMode(mode: SupportActionMode, menu: ActionMenu): Boolean {
        val wrapper = findOrCreateWrapper(mode)
        val mapContextToMenu = cache as SimpleMap<ActionMenu?, Menu?>
        var menuWrapper = mapContextToMenu.getOrDefault(menu, null)
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(context as Context, menu)
            mapContextToMenu.put(menu, menuWrapper)
        }
        return (parent as ActionMode.Callback).onPrepareActionMode(wrapper, menuWrapper)
    }

    /**
     * Uses the same wrapper lookup as onPrepareActionMode, so a menu first wrapped here is the
     * same object later passed to onPrepareActionMode.
     */
    override fun onCreateActionMode(mode: SupportActionMode, menu: ActionMenu): Boolean {
        val wrapper = findOrCreateWrapper(mode)
        val mapContextToMenu = cache as SimpleMap<ActionMenu?, Menu?>
        var menuWrapper = mapContextToMenu.getOrDefault(menu, null)
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(context as Context, menu)
            mapContextToMenu.put(menu, menuWrapper)
        }
        return (parent as ActionMode.Callback).onCreateActionMode(wrapper, menuWrapper)
    }

    /**
     * Still goes through findOrCreateWrapper, so a mode never seen before gets a wrapper created
     * just to forward the destroy call.
     */
    override fun onDestroyActionMode(mode: SupportActionMode) {
        val wrapper = findOrCreateWrapper(mode)
        (parent as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    /**
     * Follows the same cached-check pattern as hasNetworkStatePermission but stores the result in
     * the context slot, so the two checks are cached independently.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        var enabled = this.context
        if (enabled == null) {
            val isEnabled =
                context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
            this.context = isEnabled
            enabled = isEnabled
        }
        if (!(enabled as Boolean) && Log.isLoggable(
                "FirebaseMessaging", 3
            )
        ) {
            Log.d(
                "FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return enabled
    }

    /**
     * Each slot must be an InstanceProvider. The four dependencies are fetched in a fixed order
     * and a new UploadInitializer is built on every call.
     */
    override fun get(): Any {
        val executor = (parent as InstanceProvider).get() as Executor
        val eventRepository = (context as InstanceProvider).get() as EventRepository
        val uploadScheduler = (flags as InstanceProvider).get() as UploadScheduler
        val syncGuard = (cache as InstanceProvider).get() as SyncGuard
        return UploadInitializer(executor, eventRepository, uploadScheduler, syncGuard)
    }

    // Depth-first visit that appends each node after all of its dependencies.
    fun visitDependencies(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in sorted returns at once, so a dependency shared by several nodes is
        // added only once. Example: with edges A→[B] and B→[C], visiting A yields [C, B, A].
        if (sorted.contains(node)) {
            return
        }
        // A node still in visiting has been reached again along its own path, which means a cycle;
        // for example A→B→A throws here.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // Edges come from the map in context, and a node with no entry is treated as a leaf.
        val edges = (context as SimpleMap<Any?, ArrayList<Any?>?>).getOrDefault(node, null)
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visitDependencies(edges[i], sorted, visiting)
            }
        }
        // The node leaves visiting before it is appended, so later paths that reach it hit the
        // sorted check and not the cycle check.
        visiting.remove(node)
        sorted.add(node)
    }

    /**
     * The message is encoded with the codec in flags and sent on the channel named by parent. A
     * reply adapter is created only when a reply callback is given.
     */
    fun sendMessage(message: Serializable, reply: ReplyCallback?) {
        val buffer = (flags as ChannelCodec).encode(message)
        val replyAdapter = if (reply == null) null else ReplyAdapter(0, this, reply)
        (context as ChannelMessenger).send(parent as String, buffer, replyAdapter)
    }

    /**
     * When the constructor received a task queue, the handler is registered through the queued
     * variant. In both branches a null handler is passed through as null.
     */
    fun setMessageHandler(handler: ChannelHandler?) {
        val name = parent as String
        val messenger = context as ChannelMessenger
        val taskQueue = cache as HandlerQueue?
        if (taskQueue != null) {
            messenger.setQueuedHandler(name, if (handler != null) HandlerAdapter(3, this, handler) else null, taskQueue)
            return
        }
        messenger.setHandler(name, if (handler != null) HandlerAdapter(3, this, handler) else null)
    }

    /** Suspends through VoiceFetchContinuation, which calls back with null instructions and the loaded result in value. */
    fun fetchVoiceInstruction(instructions: VoiceInstructions?, continuation: Continuation<Any?>): Any? {
        // A continuation of this type with the high bit of label set is being resumed, so the bit
        // is cleared and its saved state is reused. Any other continuation gets a new
        // VoiceFetchContinuation that wraps the caller.
        val state = if (continuation is VoiceFetchContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.apply { label -= Int.MIN_VALUE }
        } else VoiceFetchContinuation(this, continuation as ContinuationImpl)
        return runCatching {
            // Label 0 marks the first entry. This is set to 1 before the load starts so that a
            // resumed call skips straight to reading the result.
            if (state.label == 0) {
                // Null instructions throw here, and a failed parse rethrows its error. Both are
                // caught by runCatching and returned as an error Expected.
                val instruction = VoiceInstructionsParsing.parse(instructions!!).getValueOrElse { throw it }
                val speakRequest = this.buildSpeakRequest(instruction as SpeechText)
                val resourceLoader = this.cache as ResourceLoader
                state.step = this
                state.label = 1
                state.value = suspend { loadResource(resourceLoader, speakRequest) }.startCoroutineUninterceptedOrReturn(state)
                // When the load suspends, the marker goes back to the caller, and the later resume
                // re-enters with label 1 and the load result in value.
                if (state.value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            r9.Results.throwOnFailure(state.value)
            // On both the direct and the resumed path, value holds an Expected with a String error
            // or ByteArray bytes. An error becomes an Error carrying its text, and the bytes are
            // wrapped unchanged.
            @Suppress("UNCHECKED_CAST") val response = state.value as Expected<String, ByteArray>
            response.fold(
                { error -> toExpectedError(error.toString()) },
                { value -> ExpectedFactory.createValue<Error, Any>(value) }
            )
        }.getOrElse {
            // Any thrown exception, including a failed cast, is turned into an error Expected
            // holding that Throwable instead of escaping the function.
            ExpectedFactory.createError<Throwable, Any>(it)
        }
    }

    /**
     * Sets up the channel layout that sendMessage and setMessageHandler expect; taskQueue may be
     * null.
     */
    constructor(messenger: ChannelMessenger, name: String, codec: ChannelCodec, taskQueue: HandlerQueue?) {
        this.context = messenger
        this.parent = name
        this.flags = codec
        this.cache = taskQueue
    }

    /**
     * Sets up the emoji layout: a trie sized 1024 in flags and a char buffer in context that holds
     * two chars per metadata entry.
     */
    constructor(typeface: Typeface, metadataList: MetadataTable) {
        this.cache = typeface
        this.parent = metadataList
        this.flags = CodepointTrie(1024)

        // Number of entries in the metadata list.
        val listOffset = metadataList.fieldOffset(6)
        val listLength: Int
        // An offset of 0 means the field is absent, which gives a count of 0, an empty buffer and
        // no glyphs. Otherwise the int at the field's absolute position is added to that position
        // to reach the vector, whose first int is the count.
        if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            listLength = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        // Two chars per entry are needed because Character.toChars writes a surrogate pair for a
        // supplementary code point. A code point in the basic plane leaves the second char as
        // zero.
        this.context = CharArray(listLength * 2)

        val countOffset = metadataList.fieldOffset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            count = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val glyph = EmojiGlyph(this, index)

            val idEntry = glyph.entry()
            val idOffset = idEntry.fieldOffset(4)
            // An absent field gives code point 0. Entry i is written starting at char i*2, so
            // index 3 fills chars 6 and 7.
            val codepoint = if (idOffset != 0) (idEntry.buffer as ByteBuffer).getInt(idOffset + idEntry.position) else 0
            Character.toChars(codepoint, this.context as CharArray, index * 2)

            val checkEntry = glyph.entry()
            val checkOffset = checkEntry.fieldOffset(16)
            val checkedLength: Int
            if (checkOffset != 0) {
                val vectorOffset = checkOffset + checkEntry.position
                val vectorStart = (checkEntry.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                checkedLength = (checkEntry.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                checkedLength = 0
            }
            // Throws when a glyph's code point vector is absent or empty.
            Checks.checkArgument("invalid metadata codepoint length", checkedLength > 0)

            // The same length is read again and used as the inclusive end index starting at 0; the
            // check above keeps it at least 0. Example: a glyph with 2 code points is put with
            // range 0..1.
            val lengthEntry = glyph.entry()
            val lengthOffset = lengthEntry.fieldOffset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorOffset = lengthOffset + lengthEntry.position
                val vectorStart = (lengthEntry.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                codepointsLength = (lengthEntry.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            (this.flags as CodepointTrie).put(glyph, 0, codepointsLength - 1)
        }
    }

    /**
     * Leaves all four slots null, which the permission checks read as not yet cached.
     */
    constructor()

    companion object {
        @JvmField
        var instance: VoiceFetchComponent? = null

        // This is a synchronized lazy singleton. Kind 0 matches none of 1, 2 or 3, so the instance
        // has null slots except for an ArrayDeque in cache.
        @JvmStatic
        @Synchronized
        fun getInstance(): VoiceFetchComponent {
            if (instance == null) {
                instance = VoiceFetchComponent(0)
            }
            return instance!!
        }

        @JvmStatic
        fun launchRequest(component: VoiceFetchComponent, callback: RequestCallback) {
            // Launch the request on the session's scope.
            val componentRoot = component.parent as VoiceSession
            val scope = componentRoot.scope
            Launcher.launch(scope, null, RequestTask(component, callback, null), 3)
        }

        @JvmStatic
        fun toExpectedError(s: String): Expected<Error, Any> {
            val expected = ExpectedFactory.createError<Error, Any>(
                Error(
                    s
                )
            )
            return expected
        }
    }

    constructor(kind: Int) {
        when (kind) {
            1 -> {
                // flags and cache wrap the same flow objects held in parent and context, so
                // readers of the read-only views see values written through the mutable ones.
                val stateFlow = StateFlows.create(PlaybackStates.initial)
                this.parent = stateFlow
                val busyFlow = StateFlows.create(false)
                this.context = busyFlow
                this.flags = ReadOnlyFlow(stateFlow)
                this.cache = ReadOnlyFlow(busyFlow)
            }
            2 -> {
                // Kind 2 provides the map in context that visitDependencies reads its edges from.
                this.parent = SimpleObjectPool(10)
                this.context = SimpleMap<Any?, Any?>()
                this.flags = ArrayList<Any>()
                this.cache = HashSet<Any>()
            }
            3 -> {
                this.parent = CompactArrayMap(0, 0)
                this.context = SparseArray<Any>()
                this.flags = CompactSparseArray()
                this.cache = CompactArrayMap(0, 0)
            }
            else -> {
                this.parent = null
                this.context = null
                this.flags = null
                this.cache = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Both Booleans are required, and every missing one is listed. With both null the message is
     * "Missing required properties: onLine1 onLine2", while parent and cache may stay null.
     */
    fun getInfo(): LineInfo {
        // Verify input data.
        var s = ""
        if ((this.context as Boolean?) == null) {
            s += " onLine1"
        }
        if ((this.flags as Boolean?) == null) {
            s += " onLine2"
        }
        if (s.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(s))
        }
        return LineInfo(this.parent as Double?, this.cache as Double?, this.context as Boolean?, this.flags as Boolean?)
    }

    /**
     * Requires flags to be VoiceOptions, context to be the language String and parent to be the
     * access-token String, and each cast throws otherwise.
     */
    @Throws(MalformedURLException::class)
    fun buildSpeakRequest(speechText: SpeechText): ResourceRequest {
        this.flags as VoiceOptions

        // Host of the base url.
        val host = "https://api.mapbox.com".split("//").lastOrNull()
            ?: throw MalformedURLException("Invalid base url")

        // Percent-encode the text as a single path segment.
        val text = speechText.text
        // Control characters, DEL, non-ASCII characters, '%' and the characters in encodeSet are
        // percent-encoded. Since encodeSet differs from formEncodeSet, a space becomes %20 and not
        // "+". '/' is in the set, so the text cannot add path segments.
        val encodeSet = " \"<>^`{}|/\\?#"
        val formEncodeSet = " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~"
        val length = text.length
        var index = 0
        var encodedText: String? = null
        // The fast scan leaves encodedText null when every code point is allowed. At the first one
        // that is not, the prefix is copied verbatim and the rest is encoded.
        while (index < length) {
            val codePoint = text.codePointAt(index)
            if (codePoint >= 32 && codePoint != 127 && codePoint < 128
                && !encodeSet.contains(codePoint.toChar()) && codePoint != '%'.code
            ) {
                index += Character.charCount(codePoint)
                continue
            }
            val out = ByteQueue()
            out.writeUtf8(text, 0, index)
            var utf8Buffer: ByteQueue? = null
            while (index < length) {
                val current = text.codePointAt(index)
                if (current == 32 && encodeSet == formEncodeSet) {
                    out.writeUtf8("+")
                } else if (current >= 32 && current != 127 && current < 128
                    && !encodeSet.contains(current.toChar()) && current != '%'.code
                ) {
                    out.writeUtf8CodePoint(current)
                } else {
                    if (utf8Buffer == null) {
                        utf8Buffer = ByteQueue()
                    }
                    // Each UTF-8 byte becomes '%' followed by two table digits, high nibble first.
                    // Example: é (U+00E9) encodes as bytes 0xC3 and 0xA9, which looks up nibbles C
                    // and 3, then A and 9.
                    utf8Buffer.writeUtf8CodePoint(current)
                    while (!utf8Buffer.exhausted()) {
                        val byteValue = utf8Buffer.readByte().toInt()
                        val hexDigits = VoiceInstructionsParsing.HEX_DIGITS
                        out.writeByte('%'.code)
                        out.writeByte(hexDigits[((byteValue and 0xff) shr 4) and 0xf].code)
                        out.writeByte(hexDigits[byteValue and 0xf].code)
                    }
                }
                index += Character.charCount(current)
            }
            encodedText = out.readUtf8()
            break
        }
        // When nothing needed encoding, the whole text is used as-is.
        val pathSegment = encodedText ?: text.substring(0, length)

        // Build the request url.
        val requestBuilder = Uri.Builder().scheme("https").authority(host)
            .appendEncodedPath("voice/v1/speak/" + pathSegment)
            .appendQueryParameter("textType", speechText.textType)
            .appendQueryParameter("language", this.context as String)
            .appendQueryParameter("access_token", this.parent as String)
        val url = URL(requestBuilder.build().toString())

        // Session token: active trip session first, then free drive session.
        val billingService: BillingServiceInterface = BillingServiceHolder.billingService
        val tripSku = SessionSKUIdentifier.NAV2_SES_TRIP
        val activeStatus = BillingSessionStatus.SESSION_ACTIVE
        // A trip token is fetched only while the trip session is active, and a null token becomes
        // an empty string.
        val tripToken = (if (billingService.getSessionStatus(tripSku) == activeStatus) {
            billingService.getSessionSKUTokenIfValid(tripSku)
        } else {
            null
        }) ?: ""
        var skuToken = ""
        // The free-drive session is consulted only when the trip token is blank, so an active trip
        // session takes precedence.
        if (tripToken.isBlank()) {
            val freeDriveSku = SessionSKUIdentifier.NAV2_SES_FDTRIP
            if (billingService.getSessionStatus(freeDriveSku) == activeStatus) {
                val freeDriveToken = billingService.getSessionSKUTokenIfValid(freeDriveSku)
                if (freeDriveToken != null) {
                    skuToken = freeDriveToken
                }
            }
        } else {
            skuToken = tripToken
        }
        // The sku parameter is appended only for a non-blank token, so with no active session the
        // URL is left without it.
        val skuBuilder = Uri.parse(url.toString()).buildUpon()
        if (!skuToken.isBlank()) {
            skuBuilder.appendQueryParameter("sku", skuToken)
        }
        val speakUrl = URL(skuBuilder.build().toString()).toString()

        // Build the request.
        val request = ResourceRequest(speakUrl, 21)
        request.flags = ResourceLoadFlags.ACCEPT_EXPIRED
        return request
    }
}
