/*
 * Wraps one untyped target object and acts as many unrelated callback and adapter types, choosing
 * its behaviour by the integer kind fixed at construction. Each constructor pairs a kind with a
 * target: a waypoint list, a notification Bundle, an access token, a RecyclerView, a message
 * router, a ContentInfo, a location request, and so on. Each method then casts target to the type
 * its kind needs, so calling a method meant for another kind fails with a ClassCastException.
 * Several methods only forward to the target. Others do real work: notification parameter parsing,
 * RecyclerView position bookkeeping, reverse geocoding, route progress assembly and
 * current-location requests.
 */
package app.messaging

import a11y.A11yChannelState
import accessibility.NodeProviderSource
import app.core.TaskQueueHandle
import app.core.TileCallbackHolder
import app.core.TileListener
import app.navigation.handler.ConversionOptions
import app.navigation.handler.NavRoute
import app.navigation.handler.RouteConverter
import app.navigation.handler.RouteError
import app.navigation.handler.RouteErrorFactory
import app.navigation.handler.RouteRefreshCallback
import binderkit.BaseProxy
import cancellation.CancelHandler
import channelcore.TypedMessageChannel
import channelkit.BinaryHandler
import channelkit.BinaryReply
import channelkit.CallResult
import channelkit.ChannelMessageListener
import channelkit.EventSinkBase
import channelkit.EventSinkImpl
import channelkit.EventStreamHandler
import channelkit.JsonCodec
import channelkit.MessageTransport
import channelkit.MessengerApi
import channelkit.MethodInvocation
import channelkit.QueueOptions
import coreutils.CoreTextUtils
import cursor.CursorChannelState
import dartmessaging.DartMessageRouter
import embedding.EventChannelHost
import embedding.MethodReply
import flowadapters.CollectorAdapter
import flowkit.BaseFlowSource
import flowkit.FlowSink
import flowkit.FlowSource
import flowkit.StateSource
import geocoding.GeocodeCallback
import geocoding.GeocodingResponse as GeocodeResponse
import geocodingrequest.GeocodeRequest
import gmsapi.ListenerNotifier
import gmsapi.ListenerToken
import gmsapi.LocationApiClient
import gmscommon.Checks
import gmsutil.HolderFactory
import holders.ListenerRegistration
import locationapi.CurrentLocationCallback
import locationapi.LocationCallbackFactory
import locationapi.LocationClientImpl
import locationapi.LocationReceiver
import locationapi.LocationServiceStub
import locationapi.ParcelWriter
import locationapi.StatusCallbackStub
import locationlisteners.RegistrationListener
import logging.NavLogger
import msgbridge.MessageReceiver
import nodeinfo.NodeInfo
import nodeinfo.NodeProviderLegacy
import nodeinfo.NodeProviderModern
import pluginkit.CursorHandler
import pluginkit.MethodResultSink
import profiles.InstallDiagnostics
import progressdata.RouteProgressData
import recyclerkit.AdapterUpdate
import recyclerkit.BoundsCallback
import recyclerkit.ItemLayoutParams
import recyclerkit.LayoutManagerBase
import recyclerkit.ViewHolderBase
import routeprogress.RouteProgressProvider
import routeprogress.RouteProgressState
import routewrappers.RouteCallbackWrapper
import servicecore.ServicesError
import tasks.TaskCompleteListener
import tasks.TaskCompletion
import waypoints.Waypoint

import android.content.ClipData
import android.content.res.Resources
import android.graphics.Color
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.mapbox.common.ResultCallback
import com.mapbox.geojson.Point

import kotlinx.coroutines.suspendCancellableCoroutine

import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException

/**
 * kind never changes after construction, but target is a var so that the kind-only constructor can
 * fill it in after the primary constructor has run. Other holders can also reuse it, as accept
 * does when it builds a kind 8 holder around a TaskCompletion.
 */
open class DispatchHolder(val kind: Int, var target: Any?) : ContentPayload, EventStreamHandler, BoundsCallback,
    LocationApiClient, ListenerNotifier, TaskCompleteListener, InstallDiagnostics, TileListener, ResultCallback,
    FlowSource, MessageTransport, RouteRefreshCallback, NodeProviderSource, MessageReceiver, MessengerApi,
    ChannelMessageListener
{
    // Kind 22
    constructor(evDynamicDataHolder: StateSource) : this(22, evDynamicDataHolder)

    // Kind 15
    constructor(routesProgressDataProvider: RouteProgressProvider) : this(15, routesProgressDataProvider)

    // Kind 18
    constructor(accessToken: String) : this(18, accessToken)

    // Kind 28: key event channel on the given messenger
    constructor(messenger: MessageTransport) : this(
        28,
        TypedMessageChannel(messenger, "flutter/keyevent", JsonCodec.instance, null)
    )

    // Kind 16: notification parameters, copied from the message data
    constructor(bundle: Bundle?) : this(16, Bundle(bundle ?: throw NullPointerException("data")))

    // Only kinds 9, 20 and 26 get a target here; any other kind keeps a null target, and a method
    // that casts it to a non-null type will then throw. Kind 9 starts with the empty list that
    // addWaypoint and the waypoint getters share.
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            9 -> target = ArrayList<Any?>()
            20 -> target = LinkedHashMap<Any?, Any?>()
            26 -> {
                // Both node provider classes receive this holder, which is why target can only be
                // assigned after the primary constructor has finished; the SDK level decides which
                // class is created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    target = NodeProviderModern(this)
                } else {
                    target = NodeProviderLegacy(this)
                }
            }
        }
    }

    // Kind 24
    constructor(info: ContentInfo) : this(24, info)

    // These helpers work on their arguments alone and never read target, so they can be called
    // without a holder of any particular kind.
    companion object {
        @JvmStatic
        fun hasEventFlag(bundle: Bundle): Boolean {
            // True only when the value is exactly the string "1" under "gcm.n.e" or under its long
            // form "gcm.notification.e". A value such as "true" or a missing key gives false.
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        // A silent waypoint that is neither the first nor the last one
        @JvmStatic
        fun isIntermediateSilent(index: Int, waypoints: ArrayList<*>): Boolean {
            // Each element must be a Waypoint or the cast throws, and an index outside the list
            // throws from the list access.
            val destination = waypoints[index] as Waypoint
            // The first and last waypoints never count as intermediate, even when silent. With
            // three waypoints, only index 1 can return true, and only if that waypoint is silent.
            return destination.isSilent() && index != waypoints.size - 1 && index != 0
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // substring(6) drops the six characters of "gcm.n.", so "gcm.n.title" becomes "title"
            // while "gcm.notification.title" is returned unchanged. In this class the result only
            // shortens keys inside log messages.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }

    // Kind 9
    fun addWaypoint(waypoint: Waypoint) {
        (target as ArrayList<Any?>).add(waypoint)
    }

    // Kind 9
    val waypointsJson: ArrayList<Any?>
        get() {
            // A new list is built on every read, sized to the waypoint count, with the toJson form
            // of each waypoint in the same order as they were added.
            val waypoints = target as ArrayList<*>
            val jsonList = ArrayList<Any?>(waypoints.size)

            for (waypoint in waypoints) {
                jsonList.add((waypoint as Waypoint).toJson())
            }

            return jsonList
        }

    // This holder exposes no virtual accessibility nodes: node creation and focus lookup return
    // null, and performAccessibilityAction reports that no action was handled.
    override fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    // The command values 1, 2, 4 and 8 each pick one callback on the RecyclerView's A member, and
    // each receives the same start and count. Any other cmd value is ignored without an error.
    fun dispatchUpdate(update: AdapterUpdate) {
        val layout = target as RecyclerView
        when (update.cmd) {
            1 -> layout.A.onItemsAdded(update.positionStart, update.itemCount)
            2 -> layout.A.onItemsRemoved(update.positionStart, update.itemCount)
            4 -> layout.A.onItemsUpdated(update.positionStart, update.itemCount)
            8 -> layout.A.onItemsMoved(update.positionStart, update.itemCount)
        }
    }

    // Kind 18: the features found at the given point, or the failure
    suspend fun fetchAddressSuspend(point: Point): Result<List<*>> {
        // A null response becomes an empty feature list. Because the catch takes every Throwable,
        // a CancellationException raised while suspended in reverseGeocode is also returned as a
        // failure result rather than rethrown.
        return try {
            val response = reverseGeocode(point)
            Result.success(response?.features ?: emptyList<Any?>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    // Scans the attached children for a live holder at the given position, preferring one whose
    // view is not in hiddenViews. When only hidden matches exist, the last one stays in found and
    // is then rejected by the final check, so the result is null.
    fun findViewHolderForPosition(position: Int): ViewHolderBase? {
        val recyclerView = target as RecyclerView
        val childCount = recyclerView.s.getChildCount()
        var found: ViewHolderBase? = null
        for (i in 0 until childCount) {
            val holder = RecyclerView.I(recyclerView.s.getChildAt(i))
            // Removed holders are skipped even when their position matches.
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                // Prefer a holder whose view is not hidden
                if (!(recyclerView.s.hiddenViews as ArrayList<*>).contains(holder.itemView)) {
                    // The first visible match ends the scan at once. A hidden match is only
                    // remembered, and a later child may still replace it.
                    found = holder
                    break
                }
                found = holder
            }
        }
        // Makes sure a hidden holder is never returned, and also covers the case where no holder
        // matched at all.
        if (found == null || (recyclerView.s.hiddenViews as ArrayList<*>).contains(found.itemView)) {
            return null
        }
        return found
    }

    // Kind 16
    fun getBoolean(key: String): Boolean {
        // Accepts "1" or any casing of "true". A missing value gives false, since parseBoolean
        // returns false for null.
        val value = getParamString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    // Kind 16
    fun getInteger(key: String): Int? {
        val value = getParamString(key)
        // A missing or empty value returns null without logging; only a non-numeric value such as
        // "12a" is logged before null is returned.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    // Kind 16
    fun getJsonArray(key: String): JSONArray? {
        val value = getParamString(key)
        // As with getInteger, only text that is present but malformed is logged; a missing value
        // returns null quietly.
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    // A fresh array of three ints, [color, first number, second number], or null when the value is
    // absent or invalid. Callers get a new array on each read.
    val lightSettings: IntArray?
        // Kind 16
        get() {
            val lightSettingsValues: JSONArray? = getJsonArray("gcm.n.light_settings")
            if (lightSettingsValues == null) {
                return null
            }

            val lightSettings = IntArray(3)
            try {
                // Exactly three entries are required. The thrown JSONException is caught below, so
                // a two-entry array is logged and gives null instead of propagating.
                if (lightSettingsValues.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }

                // optString turns a non-string entry into its text form. Color.parseColor throws
                // IllegalArgumentException for text it cannot parse, and that is handled by the
                // second catch.
                val parsedColor = Color.parseColor(lightSettingsValues.optString(0))
                // A color that parses to this value is rejected through the same
                // IllegalArgumentException path, so its message appears in the log line.
                if (parsedColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                lightSettings[0] = parsedColor
                // optInt yields 0 for a missing or non-numeric entry, so these two slots never
                // make the parse fail.
                lightSettings[1] = lightSettingsValues.optInt(1)
                lightSettings[2] = lightSettingsValues.optInt(2)
                return lightSettings
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "LightSettings is invalid: " + lightSettingsValues +
                            ". Skipping setting LightSettings"
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "NotificationParams", "LightSettings is invalid: " + lightSettingsValues +
                            ". " + e.message + ". Skipping setting LightSettings"
                )
            }

            return null
        }

    // Kind 16
    fun getLocArgs(key: String): Array<out Any?>? {
        // The "_loc_args" value is read through getParamString, so the "gcm.n." to
        // "gcm.notification." fallback applies here too.
        val locArgsJsonArray: JSONArray? = getJsonArray(key + "_loc_args")
        if (locArgsJsonArray == null) {
            return null
        }

        val length = locArgsJsonArray.length()
        val locArgs = arrayOfNulls<String>(length)
        for (i2 in 0 until length) {
            // Each entry becomes a string, so [ "Ann", 5 ] gives { "Ann", "5" }. These strings are
            // the format arguments used by getLocalizedString.
            locArgs[i2] = locArgsJsonArray.optString(i2)
        }

        return locArgs
    }

    // Kind 16
    fun getLocKey(key: String): String? {
        return getParamString(key + "_loc_key")
    }

    val eventTime: Long?
        // Kind 16
        get() {
            // Same rules as getInteger but parsed as a long: empty or absent gives null quietly,
            // while malformed text is logged and gives null.
            val eventTimeString: String? = getParamString("gcm.n.event_time")
            if (!TextUtils.isEmpty(eventTimeString)) {
                try {
                    return java.lang.Long.parseLong(eventTimeString)
                } catch (e: NumberFormatException) {
                    Log.w(
                        "NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") +
                                "(" + eventTimeString + ") into a long"
                    )
                    return null
                }
            }

            return null
        }

    // Kind 16: the literal value, else the localized resource named by the "_loc_key" parameter
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        // A literal value for the key wins over the localized form. Only when it is empty or
        // absent is the "_loc_key" parameter used.
        val value = getParamString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getLocKey(key)
        if (!TextUtils.isEmpty(locKey)) {
            // getIdentifier returns 0 when no string resource has that name in the given package,
            // and that case is logged and returns null.
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
                return null
            }
            val locArgs = getLocArgs(key)
            if (locArgs == null) {
                // Without "_loc_args" the resource text is returned as stored, with no formatting.
                return resources.getString(identifier)
            }
            try {
                // Formatting throws MissingFormatArgumentException when the resource has more
                // placeholders than there are args; for example "%1$s of %2$s" with one arg is
                // logged and gives null.
                return resources.getString(identifier, *locArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(locArgs) +
                            " Default value will be used.", e
                )
                return null
            }
        }
        return null
    }

    // Kind 15: waits for the progress data when none is available yet
    suspend fun buildProgressState(routes: List<NavRoute>): RouteProgressState {
        // Checked before the provider is touched, so an empty list never suspends.
        if (routes.isEmpty()) {
            throw IllegalArgumentException("Routes must not be empty")
        }
        val provider = target as RouteProgressProvider
        // When the provider has no data yet, the coroutine parks its continuation on the provider
        // and stays suspended until something resumes it. Only one continuation is stored at a
        // time, so a second waiting caller overwrites the first.
        val progress: RouteProgressData = provider.progressData
            ?: suspendCancellableCoroutine<RouteProgressData> { continuation ->
                provider.pendingContinuation = continuation
            }
        // The first route is the primary one and every later route is an alternative. Routes [A,
        // B, C] give primary A and pairs (B, entry for B's id) and (C, entry for C's id), where an
        // id missing from alternativesById pairs the route with null.
        val primary = routes.first()
        val alternatives = routes.drop(1)
        val alternativeStates = alternatives.map { route ->
            Pair(route, progress.alternativesById[route.routeId])
        }
        return RouteProgressState(primary, progress.routeProgress, alternativeStates)
    }

    // Kind 16: falls back from "gcm.n." keys to "gcm.notification." keys
    fun getParamString(key: String): String? {
        // Kind 16: target must be a Bundle, and the cast throws otherwise.
        val bundle: BaseBundle = target as Bundle
        var resolvedKey = key
        // The long-form fallback is tried only when the short key is absent. If "gcm.n.title" is
        // missing but "gcm.notification.title" is present, the latter is read; if both are
        // missing, the original key is read and yields null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternativeKey: String
            if (!key.startsWith("gcm.n.")) {
                alternativeKey = key
            } else {
                alternativeKey = key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternativeKey)) {
                resolvedKey = alternativeKey
            }
        }
        // getString also returns null when the key holds a non-string value.
        return bundle.getString(resolvedKey)
    }

    // Kind 16
    fun getVibrateTimings(): LongArray? {
        val vibrateTimingsValues: JSONArray? = getJsonArray("gcm.n.vibrate_timings")
        if (vibrateTimingsValues == null) {
            return null
        }

        try {
            // At least two entries are required. A single-entry array throws here and is caught,
            // so it is logged and gives null.
            if (vibrateTimingsValues.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = vibrateTimingsValues.length()
            val vibrateTimings = LongArray(length)
            for (i2 in 0 until length) {
                // optLong yields 0 for entries that are not numbers, so only the length rule
                // rejects an array.
                vibrateTimings[i2] = vibrateTimingsValues.optLong(i2)
            }
            return vibrateTimings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + vibrateTimingsValues + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + vibrateTimingsValues + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    // Marks the children and cached holders whose positions fall in [positionStart, positionStart
    // + itemCount); start 3 with count 2 touches positions 3 and 4 only. Ignored children are
    // skipped.
    fun markViewHoldersUpdated(positionStart: Int, itemCount: Int, payload: Any?) {
        val recyclerView = target as RecyclerView
        val childCount = recyclerView.s.getChildCount()
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val view = recyclerView.s.getChildAt(i)
            val holder = RecyclerView.I(view)
            if (holder != null && !holder.shouldIgnore()) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    // A null payload adds flag 1024. The else branch tests 0x400, which is the
                    // same bit, so once a holder has had a null-payload update, later payloads are
                    // no longer collected for it.
                    if (payload == null) {
                        holder.addFlags(1024)
                    } else if ((0x400 and holder.flags) == 0) {
                        // The payload list and its read-only view are created together only once.
                        // The view wraps the same list, so payloads added later are visible
                        // through unmodifiedPayloads too.
                        if (holder.payloads == null) {
                            val payloads = ArrayList<Any?>()
                            holder.payloads = payloads
                            holder.unmodifiedPayloads = Collections.unmodifiableList(payloads)
                        }
                        holder.payloads.add(payload)
                    }
                    (view.layoutParams as ItemLayoutParams).insetsDirty = true
                }
            }
        }
        val recycler = recyclerView.p
        val cachedViews = recycler.cachedViews
        // Walks the cache from the end, so that if recycling entry i removes it, the shift in the
        // list cannot skip an entry that has not been checked yet.
        for (i in cachedViews.size - 1 downTo 0) {
            val holder = cachedViews[i] as ViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    recycler.recycleCachedViewAt(i)
                }
            }
        }
        recyclerView.w0 = true
    }

    // Every holder at or after positionStart moves down by itemCount. Inserting 2 items at 5 turns
    // position 5 into 7, while position 4 is unchanged.
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = target as RecyclerView
        val childCount = recyclerView.s.getChildCount()
        for (i in 0 until childCount) {
            val holder = RecyclerView.I(recyclerView.s.getChildAt(i))
            // Ignored children are skipped, and structureChanged is set only when at least one
            // attached holder actually moves.
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false)
                recyclerView.s0.structureChanged = true
            }
        }
        val cachedViews = recyclerView.p.cachedViews
        val size = cachedViews.size
        // Cached holders are shifted without the shouldIgnore test and with true as the second
        // argument, unlike attached children.
        for (i in 0 until size) {
            val holder = cachedViews[i] as ViewHolderBase?
            if (holder != null && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, true)
            }
        }
        // requestLayout runs even when no holder moved.
        recyclerView.requestLayout()
        recyclerView.v0 = true
    }

    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = target as RecyclerView
        val childCount = recyclerView.s.getChildCount()
        var cachedInBetweenOffset = -1
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        // Moving from 2 to 5 covers positions 2 through 5: the holder at 2 moves by +3 to 5, and
        // holders at 3, 4 and 5 move by -1 to 2, 3 and 4. Moving from 5 to 2 sends 5 to 2 and
        // shifts 2, 3 and 4 up by one.
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder = RecyclerView.I(recyclerView.s.getChildAt(i))
            if (holder != null) {
                val position = holder.position
                if (position >= start && position <= end) {
                    // When from equals to, the else branch is taken and the holder at from is
                    // offset by 0, so nothing moves, though structureChanged is still set.
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    recyclerView.s0.structureChanged = true
                }
            }
        }
        val recycler = recyclerView.p
        val cachedStart: Int
        val cachedEnd: Int
        // The cached range repeats the rule used for the children. cachedInBetweenOffset keeps its
        // initial -1 for a forward move and becomes 1 only in the backward branch.
        if (from < to) {
            cachedStart = from
            cachedEnd = to
        } else {
            cachedEnd = from
            cachedStart = to
            cachedInBetweenOffset = 1
        }
        val cachedViews = recycler.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val holder = cachedViews[i] as ViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(cachedInBetweenOffset, false)
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.v0 = true
    }

    val analyticsParams: Bundle
        // Kind 16: only the analytics keys and the sender
        get() {
            // The copy is trimmed while iterating the keys of the original, so removing entries
            // never disturbs the iteration. Only keys starting with "google.c.a." and the "from"
            // key survive.
            val source = target as Bundle
            val result = Bundle(source)
            for (key in source.keySet()) {
                if (!key.startsWith("google.c.a.") && key != "from") {
                    result.remove(key)
                }
            }

            return result
        }

    override fun performAccessibilityAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    // Kind 18: reverse geocodes the point to addresses
    suspend fun reverseGeocode(point: Point): GeocodeResponse? =
        suspendCancellableCoroutine<GeocodeResponse?> { continuation ->
            val proximityParts = ArrayList<Any?>()
            val intersectionStreets = ArrayList<Any?>()
            // Kind 18: target holds the access token string. A null token throws before any
            // request is built.
            val accessToken = target as String?
            if (accessToken == null) {
                throw NullPointerException("Null accessToken")
            }
            // The query is "longitude,latitude", each formatted by CoreTextUtils, and the
            // requested type is "address".
            var query: String? = CoreTextUtils.formatCoordinate(point.longitude()) + "," +
                    CoreTextUtils.formatCoordinate(point.latitude())
            var geocodingTypes: String? = CoreTextUtils.join(",", arrayOf<Any?>("address"))
            val proximity = if (!proximityParts.isEmpty()) CoreTextUtils.join(",", proximityParts.toArray()) else null
            if (intersectionStreets.size == 2) {
                query = CoreTextUtils.join(" and ", intersectionStreets.toArray())
                if (query == null) {
                    throw NullPointerException("Null query")
                }
                geocodingTypes = "address"
            }
            val checkedQuery: String = query
                ?: throw IllegalStateException("Missing required properties:".plus(" query"))
            val request = GeocodeRequest(checkedQuery, accessToken, proximity, geocodingTypes)
            // The token must be non-empty and start with one of the three accepted prefixes. This
            // check runs only after the request object has been constructed.
            if (CoreTextUtils.isEmpty(accessToken) ||
                !accessToken.startsWith("pk.") && !accessToken.startsWith("sk.") && !accessToken.startsWith("tk.")
            ) {
                throw ServicesError("Using Mapbox Services requires setting a valid access token.")
            }
            if (checkedQuery.isEmpty()) {
                throw ServicesError("A query with at least one character or digit is required.")
            }
            if (intersectionStreets.size == 2) {
                if (!CoreTextUtils.isEmpty(geocodingTypes) && geocodingTypes == "address") {
                    throw ServicesError("Geocoding proximity must be set for intersection search.")
                }
                throw ServicesError("Geocoding type must be set to Geocoding Criteria.TYPE_ADDRESS for intersection search.")
            }
            // The continuation is handed to GeocodeCallback, so apart from cancellation the
            // coroutine resumes only when that callback is invoked.
            val callback = GeocodeCallback(continuation, 0)
            request.call().enqueue(callback)
            // Registered after enqueue, so a cancellation of the coroutine reaches the request
            // that is already in flight through CancelHandler.
            continuation.invokeOnCancellation(CancelHandler(9, request))
        }

    // Converts the received route with default ConversionOptions and passes it to the wrapped
    // delegate; onRouteError below uses the same delegate.
    override fun onRouteReceived(route: NavRoute) {
        val wrapper = target as RouteCallbackWrapper
        val directionsRoute = route.directionsRoute
        (wrapper.delegate as RouteRefreshCallback).onRouteReceived(
            RouteConverter.convert(directionsRoute, ConversionOptions())
        )
    }

    override fun makeBackgroundTaskQueue(options: QueueOptions): TaskQueueHandle {
        // Kind-specific forwarding: target must be the DartMessageRouter that owns the queues.
        return (target as DartMessageRouter).makeBackgroundTaskQueue(options)
    }

    // Kind 9: indices of the waypoints that are not intermediate silent ones
    val nonSilentWaypointIndices: ArrayList<Int>
        get() {
            // Gives indices into the full list. With four waypoints where only index 1 is silent,
            // the result is [0, 2, 3]; silent first and last waypoints are always kept.
            val waypoints = target as ArrayList<*>
            val indices = ArrayList<Int>()
            waypoints.forEachIndexed { index, _ ->
                if (!isIntermediateSilent(index, waypoints)) {
                    indices.add(index)
                }
            }
            return indices
        }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    // Kind 9: positions of the waypoints that are not intermediate silent ones
    val nonSilentWaypoints: ArrayList<Any?>
        get() {
            // Applies the same filter as nonSilentWaypointIndices, then returns each kept
            // waypoint's position() rather than the Waypoint objects themselves.
            val waypoints = target as ArrayList<*>
            val kept = ArrayList<Any?>()
            waypoints.forEachIndexed { index, waypoint ->
                if (!isIntermediateSilent(index, waypoints)) {
                    kept.add(waypoint)
                }
            }

            val positions = ArrayList<Any?>(kept.size)
            for (waypoint in kept) {
                positions.add((waypoint as Waypoint).position())
            }
            return positions
        }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Codes outside the listed set, including 9, map to an empty message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data passed as the throwable; every other
        // code is logged at debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    // The two-argument form passes a null task queue to the router; the three-argument form
    // further below forwards the caller's queue.
    override fun setMessageHandler(channel: String, handler: BinaryHandler?) {
        (target as DartMessageRouter).setMessageHandler(channel, handler, null)
    }

    // Kind-specific forwarding: every tile response argument is handed unchanged to the
    // TileCallbackHolder target.
    override fun onResponse(
        url: String,
        statusCode: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<Any?, Any?>?
    ) {
        (target as TileCallbackHolder).handleResponse(url, statusCode, error, body, headers)
    }

    // Top edge including decoration and margin: top 100 with a decor inset of 8 and a top margin
    // of 4 gives 88. getChildEnd adds the same parts to the bottom edge, so bottom 300 gives 312.
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.top - (view.layoutParams as ItemLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    // Accessibility channel messages
    override fun onMessage(message: Any?, reply: MethodResultSink) {
        val channelState = target as A11yChannelState
        if ((channelState.handler as io.flutter.view.c_2?) == null) {
            reply.reply(null)
            return
        }
        val map = message as HashMap<*, *>
        val type = map["type"] as String
        val data = map["data"] as HashMap<*, *>?
        when (type) {
            "tooltip" -> {
                // Tooltip and announce messages need a "data" map; if it is missing, the !! throws
                // before the reply is sent.
                val text = data!!["message"] as String?
                if (text != null) {
                    val handler = channelState.handler as io.flutter.view.c_2
                    // Tooltips are sent as an event only below Android P; on P and later this
                    // branch does nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val bridge = handler.a as io.flutter.view.i_2
                        val event = bridge.e(0, 32)
                        event.text.add(text)
                        bridge.i(event)
                    }
                }
            }
            "announce" -> {
                val text = data!!["message"] as String?
                if (text != null) {
                    val handler = channelState.handler as io.flutter.view.c_2
                    // On SDK level 36 and above a deprecation warning is logged, but the
                    // announcement is still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w(
                            "AccessibilityBridge",
                            "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)"
                        )
                    }
                    (handler.a as io.flutter.view.i_2).a.announceForAccessibility(text)
                }
            }
            "tap" -> {
                // Tap, focus and long press each pass the node id to h with their own action code.
                // A missing nodeId skips the action, and an unknown type only gets the null reply.
                val nodeId = map["nodeId"] as Int?
                if (nodeId != null) {
                    val handler = channelState.handler as io.flutter.view.c_2
                    (handler.a as io.flutter.view.i_2).h(nodeId, 1)
                }
            }
            "focus" -> {
                val nodeId = map["nodeId"] as Int?
                if (nodeId != null) {
                    val handler = channelState.handler as io.flutter.view.c_2
                    (handler.a as io.flutter.view.i_2).h(nodeId, 8)
                }
            }
            "longPress" -> {
                val nodeId = map["nodeId"] as Int?
                if (nodeId != null) {
                    val handler = channelState.handler as io.flutter.view.c_2
                    (handler.a as io.flutter.view.i_2).h(nodeId, 2)
                }
            }
        }
        reply.reply(null)
    }

    override fun notifyListener(listener: Any?) {
        (listener as com.google.android.gms.location.LocationCallback).onLocationResult(target as LocationResult)
    }

    // The two-argument send forwards a null reply callback to the router.
    override fun send(channel: String, message: ByteBuffer?) {
        (target as DartMessageRouter).send(channel, message, null)
    }

    override fun logCompressed() {
        // Logs a fixed diagnostic line and does not read target.
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    override fun getParentStart(): Int {
        // The parent's top padding is where child layout starts. getParentEnd gives height minus
        // bottom padding, so height 500 with padding 20 gives 480.
        return (target as LayoutManagerBase).getPaddingTop()
    }

    override fun onComplete(task: Task<*>) {
        // Only failures are forwarded; a successful task leaves the TaskCompletion untouched. A
        // failed task with no exception throws at requireNonNull.
        if (!task.isSuccessful) {
            val exception = task.exception
            Objects.requireNonNull(exception)
            (target as TaskCompletion).setException(exception)
        }
    }

    override fun getParentEnd(): Int {
        val manager = target as LayoutManagerBase
        return manager.height - manager.getPaddingBottom()
    }

    // onListen stores the sink on the channel owner and onCancel clears it, so events are only
    // delivered between a listen and the following cancel.
    override fun onCancel(arguments: Any?) {
        (target as EventChannelHost).owner.eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventSinkBase) {
        (target as EventChannelHost).owner.eventSink = events as EventSinkImpl
    }

    // Mouse cursor channel
    override fun onMethodCall(call: MethodInvocation, result: CallResult) {
        // Nothing is replied when no handler is set, or for any method other than
        // activateSystemCursor.
        val channelState = target as CursorChannelState
        if ((channelState.handler as CursorHandler?) != null) {
            val method = call.method
            try {
                if (method == "activateSystemCursor") {
                    val cursorKind = (call.arguments as HashMap<*, *>)["kind"] as String?
                    try {
                        (channelState.handler as CursorHandler).activateSystemCursor(cursorKind)
                    } catch (e: Exception) {
                        val errorMessage = "Error when setting cursors: " + e.message
                        (result as MethodReply).error("error", errorMessage, null)
                        return
                    }
                    (result as MethodReply).success(true)
                }
            } catch (e: Exception) {
                val errorMessage = "Unhandled error: " + e.message
                (result as MethodReply).error("error", errorMessage, null)
            }
        }
    }

    // Kind-specific forwarding: passes the caller's reply callback through to the router.
    override fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {
        (target as DartMessageRouter).send(channel, message, callback)
    }

    override fun getFlags(): Int {
        // The ContentInfo accessors here, together with getClip and getWrapped, only read from the
        // kind 24 target.
        return (target as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun run(success: Boolean) {
        // A null cause, or a cause without a message, appears as the text "null" in the log line.
        val cause = target as Throwable?
        NavLogger.logInfo("cancel upload due to " + cause?.message, "MapboxCopilot")
    }

    // Kind-specific forwarding: registers the handler on the router together with the caller's
    // task queue.
    override fun setMessageHandler(channel: String, handler: BinaryHandler?, taskQueue: TaskQueueHandle?) {
        (target as DartMessageRouter).setMessageHandler(channel, handler, taskQueue)
    }

    override fun getChildAt(index: Int): View {
        // Kind-specific forwarding: returns the child at that index from the LayoutManagerBase
        // target.
        return (target as LayoutManagerBase).getChildAt(index)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 24 gets a custom form; every other kind uses the default Object string.
            24 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override suspend fun collect(collector: FlowSink) {
        // Each collection creates a fresh ObjectRef, so no reference is shared between separate
        // collect calls.
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val adapter = CollectorAdapter(8, ref, collector)
        (target as BaseFlowSource).collect(adapter)
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun onRouteError(error: RouteError) {
        val wrapper = target as RouteCallbackWrapper
        val throwable = error.throwable
        // The error is rebuilt from its message and throwable only, then passed to the same
        // delegate that onRouteReceived uses.
        val copy = RouteErrorFactory.create(error.message, throwable, null, 12)
        (wrapper.delegate as RouteRefreshCallback).onRouteError(copy)
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.bottom + (view.layoutParams as ItemLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    // Current location request: uses the newest call the service supports, else a one-shot update request
    override fun accept(client: Any?, completion: Any?) {
        // Tries three strategies in order. The first uses the service feature
        // "location_updates_with_callback" at version 1 or above, the second uses
        // "get_current_location" at version 2 or above, and otherwise a single-use location update
        // request is built.
        val taskCompletion = completion as TaskCompletion
        val locationClient = client as LocationClientImpl
        val request = target as com.google.android.gms.location.f_2
        val features = locationClient.getAvailableFeatures()
        var throttleValid = false
        var currentLocationFeature: com.google.android.gms.common.Feature? = null
        if (features != null) {
            var index = 0
            var updatesFeature: com.google.android.gms.common.Feature?
            while (true) {
                // The loop leaves updatesFeature on the first feature with the wanted name, or
                // null when no entry matches.
                if (index >= features.size) {
                    updatesFeature = null
                    break
                }
                val feature = features[index]
                updatesFeature = feature
                if ("location_updates_with_callback" == feature.name) {
                    break
                }
                index++
            }
            if (updatesFeature != null && updatesFeature.version >= 1L) {
                val service: BaseProxy = locationClient.getService() as LocationServiceStub
                val statusCallback = StatusCallbackStub(1, taskCompletion)
                val receiver = LocationReceiver(4, null, statusCallback, null, null)
                val data = service.obtainParcel()
                ParcelWriter.writeParcelable(data, request)
                ParcelWriter.writeParcelable(data, receiver)
                // The reply's binder is read and the parcel recycled right away; the outcome
                // reaches the caller through the StatusCallbackStub wrapped around taskCompletion.
                val reply = service.transact(data, 92)
                reply.readStrongBinder()
                reply.recycle()
                return
            }
        }
        // The features are fetched again here, so this path also runs when the first lookup found
        // no usable feature or the list was null.
        val currentFeatures = locationClient.getAvailableFeatures()
        if (currentFeatures != null) {
            for (feature in currentFeatures) {
                if ("get_current_location" == feature.name) {
                    currentLocationFeature = feature
                    break
                }
            }
            if (currentLocationFeature != null && currentLocationFeature.version >= 2L) {
                val service: BaseProxy = locationClient.getService() as LocationServiceStub
                val statusCallback = StatusCallbackStub(1, taskCompletion)
                val data = service.obtainParcel()
                ParcelWriter.writeParcelable(data, request)
                data.writeStrongBinder(statusCallback)
                val reply = service.transact(data, 87)
                reply.readStrongBinder()
                reply.recycle()
                return
            }
        }
        // Fallback path: a registration wraps a CurrentLocationCallback tied to the same
        // TaskCompletion, and its key must be non-null.
        val registration = HolderFactory.create(
            CurrentLocationCallback(locationClient, taskCompletion),
            "GetCurrentLocation",
            LocationCallbackFactory.INSTANCE
        ) as ListenerRegistration
        Objects.requireNonNull(registration.key as ListenerToken?)
        val listener = RegistrationListener(13, registration, taskCompletion)
        val updatesCompletion = TaskCompletion()
        val builder = com.google.android.gms.location.m_2(request.q, 0L)
        builder.d(0L)
        val duration = request.r
        // A duration of zero or less fails this check before any update request is made.
        Checks.checkArgument("durationMillis must be greater than 0", duration > 0L)
        builder.e = duration
        builder.b(request.p)
        builder.c(request.o)
        builder.l = request.s
        val throttle = request.t
        var formatArg: Int
        // Throttle values 0, 1 and 2 pass the check. Any other value, such as 5, leaves
        // throttleValid false and becomes the %d in the failure message.
        if (throttle != 0 && throttle != 1) {
            formatArg = 2
            if (throttle == 2) {
                throttleValid = true
            } else {
                formatArg = throttle
            }
        } else {
            throttleValid = true
            formatArg = throttle
        }
        Checks.checkArgumentFormat(
            throttleValid,
            "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant",
            formatArg
        )
        builder.k = throttle
        builder.h = true
        builder.m = request.u
        // The update request has its own completion. The kind 8 holder attached below forwards a
        // failure of that request into the caller's taskCompletion through onComplete.
        locationClient.requestLocationUpdates(listener, builder.a(), updatesCompletion)
        updatesCompletion.task.addOnCompleteListener(DispatchHolder(8, taskCompletion))
    }
}
