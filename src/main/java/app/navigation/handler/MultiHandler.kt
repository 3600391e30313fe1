/*
 * Implements many unrelated callback interfaces in one class: a constructor fixes an integer state
 * and a value object, and each override casts value to the type it needs. Only the route
 * callbacks, accept, logInternalEvent and onMethodCall branch on state. The other methods assume
 * one value type. Route results either become navigation events (state 4) or are converted and
 * forwarded to a MultiPurposeHandler's delegate. Channel calls serve localization (state 27) or
 * platform-view commands, while the other methods cover location-service transactions, measurement
 * logging, window insets, RecyclerView child bounds, content-info building and job id allocation.
 * A caller must use an instance built for that method, since a value of another type fails at the
 * cast.
 */
package app.navigation.handler

import accessibility.ViewCommand
import actions.ModeAction
import android.content.ClipData
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import binderproxy.BaseBinderProxy as BinderProxy
import app.bridge.MultiPurposeHandler
import callbacks.CallbackHandler
import channelkit.BinaryHandler
import channel.CallResult
import channel.Channel as ChannelEndpoint
import channel.CallHandler as ChannelMessageListener
import channelkit.JsonCodec
import channel.ChannelCall as MethodCallMessage
import channel.StringCodecHelper
import channels.Factory
import platformview.ViewCreationRequest
import platformview.TouchEvent as ViewTouchEvent
import com.eopeter.fluttermapboxnavigation.activity.NavigationActivity
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.Gson
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.dropin.NavigationView
import compat.ContentInfoHelper
import app.messaging.DispatchHolder
import coordinator.ChildLayoutParams
import navimpl.NavApiImpl as ViewApiImpl
import app.models.NavigationEvent
import flow.ChannelHolder
import flow.Stream as FlowCollector
import flow.StreamCollector as FlowSink
import app.flow.ForwardingCollector as MappingCollector
import flow.Stream as UpstreamFlow
import locationclient.LocationClient as BaseClient
import gmscommon.Checks
import io.flutter.plugin.platform.p_2
import io.flutter.plugin.platform.r_2
import locationapi.ListenerNotifier
import gmsapi.LocationApiClient
import locationinternal.LocationCallbackHelper
import locationclient.LocationClient
import locationclient.LocationServiceProxy
import locationclient.ParcelWriter
import locationinternal.SettingsResultCallback
import locationclient.StatusCallback
import measurement.CallDispatcher
import measurement.ConfigFlags
import measurement.ConsentStatus
import measurement.ConsentStatuses
import measurement.EventRecorder
import measurement.LoggingComponent
import measurement.MeasurementService as MeasurementHost
import app.core.TileCallbackHolder
import channelkit.BinaryReply
import channel.Messenger as MessengerHost
import app.navigation2.NavUtils
import org.json.JSONException
import org.json.JSONObject
import plugins.PluginListener
import recyclerkit.BoundsCallback as ItemCallbackBase
import recyclerkit.ItemLayoutParams
import recyclerkit.LayoutManagerBase
import reply.LogEventTask
import engine.ReplyResult
import routing.ExpectedHandler
import routing.RouteConversions
import routing.RouteOptionsBuilder
import routing.RouteResultCallback as RouterCallback
import routing.RouteFailure
import routing.RouterOrigin2
import settings.PluginSettings
import tasklisteners.CompletionSource as TaskSource
import app.emoji.NamedThreadFactory
import viewcompat.ContentBuilder
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsCompat
import viewcompat.InsetsListener
import workmodel.PreferenceEntry

import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callbacks; [state] selects which behaviour an instance performs
 * and [value] holds the object it works on.
 */
class MultiHandler(
    @JvmField val state: Int,
    @JvmField var value: Any?,
) : ItemCallbackBase,
    RouterCallback,
    LocationApiClient,
    ListenerNotifier,
    FlowCollector,
    InsetsListener,
    CallbackHandler,
    PluginListener,
    BinaryHandler,
    ViewCommand,
    ContentBuilder,
    ChannelMessageListener {

    /**
     * No-argument form with state 16 and a null value, so any method that casts value fails on
     * this instance.
     */
    constructor() : this(16, null)

    /**
     * State 12 holds a LoggingComponent, which logEvent reads; requireNonNull rejects null here
     * instead of at a later cast.
     */
    constructor(component: LoggingComponent) : this(12, Objects.requireNonNull(component))

    /**
     * State 13 holds an EventRecorder, which selects the recorder branch of logInternalEvent.
     */
    constructor(recorder: EventRecorder) : this(13, Objects.requireNonNull(recorder))

    /**
     * State 14 holds a TileCallbackHolder, which logInternalEvent reaches through its non-13
     * branch.
     */
    constructor(holder: TileCallbackHolder) : this(14, Objects.requireNonNull(holder))

    /**
     * State 28 starts with a null value and then stores the channel it builds, not the messenger
     * it was given.
     */
    constructor(messenger: MessengerHost) : this(28, null) {
        // This dispatcher becomes the channel's handler, so calls arriving on the channel go to it
        // and not to this instance.
        val callHandler = CallDispatcher(20)
        // Opens the "flutter/navigation" channel on the given messenger with the JSON codec.
        val channel = ChannelEndpoint(messenger, "flutter/navigation", JsonCodec.instance)
        // Stores the channel before the handler is attached, so value is already set if a call
        // arrives right after.
        value = channel
        channel.setHandler(callHandler)
    }

    /**
     * State 25 holds a thread pool with no core threads and no upper bound. Because a
     * SynchronousQueue holds no tasks, each submit either reuses an idle thread or starts a new
     * one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        25,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    /**
     * State 24 holds a ContentInfo builder made from the clip and source, which the setters and
     * buildContent below work on.
     */
    constructor(data: ClipData, source: Int) : this(24, ContentInfoHelper.newBuilder(data, source))

    override fun getParentStart(): Int {
        // The parent's start edge is the layout manager's left padding, for example 16 when the
        // padding is 16.
        return (value as LayoutManagerBase).leftPadding()
    }

    override fun onFailure(reasons: List<RouteFailure>, options: RouteOptions) {
        // State 4 reports to the navigation event stream; every other state forwards to the
        // delegate of a MultiPurposeHandler.
        when (state) {
            // The failure reasons are not sent; the event carries an empty payload.
            4 -> NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_FAILED, "")
            else -> {
                // Forwards the reasons and options unchanged.
                val handler = value as MultiPurposeHandler
                (handler.delegate as RouterCallback).onFailure(reasons, options)
            }
        }
    }

    override fun onRoutesReady(
        routes: List<ExpectedHandler>,
        origin: RouterOrigin2
    ) {
        // The same state split as onFailure: state 4 drives the navigation screen and any other
        // state converts the routes and forwards them.
        when (state) {
            4 -> {
                // ROUTE_BUILT is sent before the empty check, so an empty result still emits it,
                // with "[]" as payload, and then emits NO_ROUTES_FOUND.
                val event = NavigationEvent.ROUTE_BUILT
                val gson = Gson()
                // Each route is serialized to its own JSON string first.
                val routesJson = routes.map { it.directionsRoute.toJson() }
                // Gson then wraps those strings into a JSON array of strings. With two routes the
                // payload is a two-element array whose items are escaped route JSON.
                val json = gson.toJson(routesJson)
                NavUtils.sendEvent(event, json)

                // Routes are applied to the view only when at least one exists.
                if (routes.isEmpty()) {
                    NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_NO_ROUTES_FOUND, "")
                } else {
                    // In this branch value must be the NavigationActivity whose binding holds the
                    // navigation view.
                    val activity = value as NavigationActivity
                    val api = (activity.binding.navigationView as NavigationView).api
                    // The theme is read from the plugin settings on each call, so a change to
                    // darkMode takes effect at the next route result.
                    val isDarkMode = PluginSettings.darkMode
                    // The mode action goes through the view API's store and is dispatched before
                    // setRoutes.
                    val store = (api as ViewApiImpl).store
                    if (isDarkMode) {
                        store.dispatch(ModeAction.dark)
                    } else {
                        store.dispatch(ModeAction.light)
                    }

                    (activity.binding.navigationView as NavigationView).api.setRoutes(routes)
                }
            }
            else -> {
                // Routes are converted to DirectionsRoute objects and then rebuilt into navigation
                // routes, each with a new default RouteOptionsBuilder, so the forwarded routes do
                // not keep their original options.
                val directionsRoutes = RouteConversions.toDirectionsRoutes(routes)
                val handler = value as MultiPurposeHandler
                // Sized to the converted list so the rebuilt list matches it one for one and in
                // order.
                val navigationRoutes = ArrayList<ExpectedHandler>(directionsRoutes.size)
                for (route in directionsRoutes) {
                    navigationRoutes.add(RouteConversions.toNavigationRoute(route as DirectionsRoute, RouteOptionsBuilder()))
                }

                (handler.delegate as RouterCallback).onRoutesReady(navigationRoutes, origin)
            }
        }
    }

    override fun buildContent(): ContentInfoWrapper {
        // Builds the ContentInfo from the builder that the three setters changed, so those setters
        // must be called before this.
        return ContentInfoWrapper(DispatchHolder((value as ContentInfo.Builder).build()))
    }

    override fun onCancelled(options: RouteOptions, origin: RouterOrigin2) {
        // State 4 only reports the cancellation; any other state calls fetchRoutes again on the
        // handler with the same options and origin.
        when (state) {
            4 -> NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_CANCELLED, "")
            else -> (value as MultiPurposeHandler).fetchRoutes(options, origin)
        }
    }

    override fun setExtras(bundle: Bundle?) {
        // Writes into the shared builder; the change shows up only in the next buildContent
        // result.
        ContentInfoHelper.setExtras(value as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        // The flags are passed to the builder unchanged.
        ContentInfoHelper.setFlags(value as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri?) {
        // A null uri is passed through to the helper as it is.
        ContentInfoHelper.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun swipeDismiss(view: View): Boolean {
        // In this role value must be a SwipeDismissBehavior.
        val behavior = value as SwipeDismissBehavior<*>

        // Nothing is moved unless behavior.r(view) is true, and then false is returned.
        if (behavior.r(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            val isLayoutRtl = view.layoutDirection == 1
            val direction = behavior.d
            // Moves the view a full width off screen. Direction 0 in RTL or direction 1 in LTR
            // moves it left: a 200-pixel view in LTR with direction 1 is offset by -200. Any other
            // pairing moves it right by its width.
            view.offsetLeftAndRight(
                if ((direction == 0 && isLayoutRtl) || (direction == 1 && !isLayoutRtl)) -view.width else view.width
            )
            // The view is also made fully transparent, so it stays invisible even if part of it
            // stays within bounds.
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        // The start includes decoration and margin. With left 50, decor inset 4 and leftMargin 6
        // the result is 40.
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        // The end mirrors the start. With right 300, decor inset 4 and rightMargin 6 the result is
        // 310.
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Returns the next id from the stored counter, or 0 when the counter is outside
     * 0..maxJobSchedulerId.
     */
    fun allocateJobSchedulerId(maxJobSchedulerId: Int): Int {
        var jobId = 0
        // Locks on the class, so two instances holding different databases still never run this at
        // the same time.
        synchronized(MultiHandler::class.java) {
            val workDatabase = value as WorkDatabase
            workDatabase.c()
            // The finally block makes workDatabase.f() run even if reading or writing the counter
            // throws.
            val nextId = try {
                val storedId = workDatabase.j().U("next_job_scheduler_id")
                // A missing entry counts as 0. For example, the first call reads nothing, stores 1
                // and returns 0.
                val id = storedId?.toInt() ?: 0
                // Wraps at Int.MAX_VALUE to 0 instead of overflowing into a negative value.
                val nextValue = if (id == Int.MAX_VALUE) 0 else id + 1
                workDatabase.j().X(PreferenceEntry("next_job_scheduler_id", nextValue.toLong()))
                workDatabase.h()
                id
            } finally {
                workDatabase.f()
            }
            // Out of range, for example a stored 500 with maxJobSchedulerId 100, returns 0 and
            // stores 1 so the next call starts at 1.
            if (nextId >= 0 && nextId <= maxJobSchedulerId) {
                jobId = nextId
            } else {
                (value as WorkDatabase).j().X(PreferenceEntry("next_job_scheduler_id", 1L))
            }
        }
        return jobId
    }

    fun logEvent(level: Int, message: String, args: List<*>, service: Boolean, monitored: Boolean) {
        // value must be the LoggingComponent from the state-12 constructor, and its scope must be
        // a MeasurementHost.
        val logger = ((value as LoggingComponent).scope as MeasurementHost).logger
        MeasurementHost.requireStarted(logger)
        // Levels map by level - 1. Level 1 is verbose, 2 is an error, 4 is debug and 5 is a
        // warning. Level 3, and any other value, is info.
        val channel = when (level - 1) {
            0 -> logger.verbose
            // For errors and warnings, service takes priority. Otherwise monitored picks the plain
            // channel and a false value picks the local one. For example, level 2 with service
            // false and monitored false logs to localError.
            1 -> if (service) {
                logger.serviceError
            } else if (!monitored) {
                logger.localError
            } else {
                logger.error
            }
            3 -> logger.debug
            4 -> if (service) {
                logger.serviceWarning
            } else if (!monitored) {
                logger.localWarning
            } else {
                logger.warning
            }
            else -> logger.info
        }
        // Up to three args go to the matching call. With no args, or with more than three, only
        // the message is logged and the args are dropped.
        when (args.size) {
            1 -> channel.logArg(message, args[0])
            // This overload takes the message last, unlike the one- and three-argument forms.
            2 -> channel.logTwoArgs(args[0], args[1], message)
            3 -> channel.logThreeArgs(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    override fun getParentEnd(): Int {
        val manager = value as LayoutManagerBase
        // With a layout width of 1080 and a right padding of 16 the parent end is 1064.
        return manager.layoutWidth - manager.rightPadding()
    }

    override fun accept(client: Any?, completion: Any?) {
        val taskSource = completion as TaskSource
        val locationClient: BaseClient = client as LocationClient
        // State 5 sends value as a Location; any other state sends a LocationSettingsRequest.
        when (state) {
            5 -> {
                val features = locationClient.getAvailableFeatures()
                val location = value as Location
                // If the client reports no features, the search is skipped and the plain
                // transaction below is used.
                if (features != null) {
                    var index = 0
                    var feature: com.google.android.gms.common.Feature?
                    while (true) {
                        if (index >= features.size) {
                            feature = null
                            break
                        }
                        val candidate = features[index]
                        feature = candidate
                        if ("set_mock_location_with_callback" == candidate.name) {
                            break
                        }
                        index++
                    }
                    // The callback form is used only when that feature is listed and its version is at
                    // least 1. There, StatusCallback completes taskSource.
                    if (feature != null && feature.version >= 1L) {
                        val service: BinderProxy = locationClient.getService() as LocationServiceProxy
                        val callback = StatusCallback(null, taskSource)
                        val parcel = service.obtainParcel()
                        ParcelWriter.writeParcelable(parcel, location)
                        parcel.writeStrongBinder(callback)
                        service.transact(parcel, 85)
                        return
                    }
                }
                // Plain form: no callback binder is written, so the task gets its null result
                // right after transact returns.
                val service: BinderProxy = locationClient.getService() as LocationServiceProxy
                val parcel = service.obtainParcel()
                ParcelWriter.writeParcelable(parcel, location)
                service.transact(parcel, 13)
                taskSource.setResult(null)
            }
            else -> {
                // Read as nullable so the check below can handle a null request.
                val settingsRequest = value as com.google.android.gms.location.LocationSettingsRequest?
                Checks.checkArgument("locationSettingsRequest can't be null", settingsRequest != null)
                val service: BinderProxy = locationClient.getService() as LocationServiceProxy
                // The callback receives taskSource, so the task is not completed in this method.
                val callback = SettingsResultCallback(0, taskSource)
                val parcel = service.obtainParcel()
                ParcelWriter.writeParcelable(parcel, settingsRequest)
                parcel.writeStrongBinder(callback)
                // A null string is written after the callback binder, as the last field of the
                // parcel.
                parcel.writeString(null)
                service.transact(parcel, 63)
            }
        }
    }

    fun removeChildAt(index: Int) {
        val recyclerView = value as RecyclerView
        // The child may be null for an out-of-range index; then only removeViewAt runs.
        val childAt = recyclerView.getChildAt(index)
        if (childAt != null) {
            // The static call and clearAnimation run on the child before it is detached.
            RecyclerView.I(childAt)
            childAt.clearAnimation()
        }
        // Removal happens in every case, after the child's animation has been cleared.
        recyclerView.removeViewAt(index)
    }

    override fun getChildAt(index: Int): View {
        // Delegates to the layout manager in value, so the index follows its child order.
        return (value as LayoutManagerBase).getChildAt(index)
    }

    /**
     * The result is ignored; only the helper's listener is notified.
     */
    override fun onLocationResult(result: Any?) {
        (value as LocationCallbackHelper).listener.notifyResult()
    }

    fun logInternalEvent(appId: String?, eventName: String?, bundle: Bundle?) {
        // State 13 uses an EventRecorder; every other state uses a TileCallbackHolder.
        when (state) {
            13 -> {
                val empty = TextUtils.isEmpty(appId)
                val recorder = value as EventRecorder
                // In the recorder branch a non-empty appId is rejected with an exception; only an
                // empty or null appId is accepted.
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                // Records the bundle as an "_err" event with origin "auto", stamped with the
                // current time. The eventName argument is not used.
                recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
            }
            else -> {
                val empty = TextUtils.isEmpty(appId)
                val holder = value as TileCallbackHolder
                // Without an appId nothing is posted; the event name is only logged as an error,
                // and only if the holder has a host.
                if (empty) {
                    val host = holder.host
                    if (host != null) {
                        val logger = host.logger
                        MeasurementHost.requireStarted(logger)
                        logger.error.logArg("AppId not known when logging event", eventName)
                    }
                } else {
                    // A non-empty appId queues a task on the holder's scheduler, so the event is
                    // logged later and not in this call.
                    holder.scheduler().post(LogEventTask(this, appId, eventName, bundle))
                }
            }
        }
    }

    override fun onMessage(buffer: ByteBuffer?, reply: BinaryReply) {
        // The buffer is decoded, but the result is discarded and no reply is sent.
        StringCodecHelper.decode(buffer)
        value as MessengerHost
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: InsetsCompat
    ): InsetsCompat {
        val layout = value as CoordinatorLayout
        var left = insets
        // Equal insets return at once without a relayout, which avoids a layout pass when the same
        // insets are applied again.
        if (!Objects.equals(layout.B, insets)) {
            layout.B = insets
            val hasTopInset = insets.topInset() > 0
            // Records whether there is a top inset.
            layout.C = hasTopInset
            // The layout draws only when there is a top inset or a background. With neither,
            // setWillNotDraw(true) skips its drawing.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            val impl = insets.impl
            // Already-consumed insets are not offered to any child behavior.
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val childAt = layout.getChildAt(i)
                    // Only children that fit system windows and have a behavior take part; the
                    // others are passed over.
                    if (childAt.fitsSystemWindows &&
                        (childAt.layoutParams as ChildLayoutParams).behavior != null
                    ) {
                        // Each behavior gets the insets that the ones before it left.
                        val behavior = (childAt.layoutParams as ChildLayoutParams).behavior as CoordinatorLayout.Behavior<View>
                        left = InsetsCompat(behavior.onApplyWindowInsets(layout, childAt, left.insets))
                        // The loop stops at the first behavior that consumes the insets, and those
                        // consumed insets are returned.
                        if (left.impl.isConsumed()) break
                    }
                }
            }
            // Layout is requested only when the insets changed.
            layout.requestLayout()
        }
        return left
    }

    fun hasSession(): Boolean {
        val prefs = (value as MeasurementHost).prefs
        MeasurementHost.requireInitialized(prefs)
        // A session exists once any event time has been stored, which means a value above 0.
        return prefs.lastEventTime.get() > 0L
    }

    fun shouldRefresh(): Boolean {
        // Without a stored event time this is false, and the config is not read.
        if (hasSession()) {
            val host = value as MeasurementHost
            val currentTimeMillis = System.currentTimeMillis()
            val prefs = host.prefs
            MeasurementHost.requireInitialized(prefs)
            val elapsed = currentTimeMillis - prefs.lastEventTime.get()
            val flag = ConfigFlags.refreshInterval
            // Refresh is needed when the time since the last event exceeds the configured
            // interval. With the last event at 1000, now at 5000 and an interval of 3000, 4000 >
            // 3000 gives true.
            if (elapsed > host.config.getLong(null, flag)) {
                return true
            }
        }
        return false
    }

    fun logUserEvent(eventName: String, bundle: Bundle) {
        val host = value as MeasurementHost
        val worker = host.worker
        // Must run on the measurement worker thread; the check comes before any prefs are touched.
        MeasurementHost.requireStarted(worker)
        worker.checkOnWorkerThread()
        // An inactive host records nothing.
        if (!host.isInactive()) {
            val uri: String?
            if (bundle.isEmpty) {
                uri = null
            } else {
                // An empty event name becomes "auto". An empty name with the bundle {a: "x"}
                // builds "auto?a=x".
                val path = if (eventName.isEmpty()) "auto" else eventName
                val builder = Uri.Builder()
                builder.path(path)
                for (key in bundle.keySet()) {
                    // Each key becomes a query parameter in the bundle's key order, using the
                    // string value of that key.
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uri = builder.build().toString()
            }

            if (!TextUtils.isEmpty(uri)) {
                val prefs = host.prefs
                MeasurementHost.requireInitialized(prefs)
                // The uri and the current time are stored together, so hasSession and
                // shouldRefresh see the time of this event.
                prefs.lastEventUri.set(uri)
                val currentTimeMillis = System.currentTimeMillis()
                prefs.lastEventTime.set(currentTimeMillis)
            }
        }
    }

    override suspend fun invokeSuspend(collector: FlowSink) {
        // Wraps the downstream collector so each item from value passes through the forwarding
        // collector before it reaches collector.
        val mappingCollector = MappingCollector(collector, 2)
        (value as UpstreamFlow).invokeSuspend(mappingCollector)
    }

    @Throws(URISyntaxException::class)
    override fun onMethodCall(call: MethodCallMessage, result: CallResult) {
        when (state) {
            // State 26 accepts every call and sends no reply.
            26 -> {
            }
            27 -> {
                val holder = value as ChannelHolder
                // If the holder has no handler, the call gets no reply at all, not even
                // notImplemented.
                if (holder.handler as Factory? != null) {
                    val method = call.method
                    // Only Localization.getStringResource is served; every other method is
                    // answered with notImplemented.
                    if (method != "Localization.getStringResource") {
                        (result as ReplyResult).notImplemented()
                    } else {
                        val arguments = call.arguments as JSONObject
                        try {
                            // key is required. If it is missing, getString throws a JSONException,
                            // which becomes an "error" reply with the exception message.
                            val key = arguments.getString("key")
                            // locale is optional and is passed as null when absent.
                            val locale = if (arguments.has("locale")) arguments.getString("locale") else null
                            val resource = (holder.handler as Factory).getString(key, locale)
                            (result as ReplyResult).success(resource)
                        } catch (e: JSONException) {
                            val message = e.message
                            (result as ReplyResult).error("error", message, null)
                        }
                    }
                }
            }
            else -> {
                val holder = value as ChannelHolder
                // Platform-view commands are handled only when a handler is set; otherwise there
                // is no reply.
                if (holder.handler as p_2? != null) {
                    val method = call.method
                    val arguments = call.arguments
                    when (method) {
                        "create" -> {
                            val map = arguments as Map<*, *>
                            // params is optional; when present its bytes are wrapped without
                            // copying.
                            val buffer = if (map.containsKey("params")) {
                                ByteBuffer.wrap(map["params"] as ByteArray)
                            } else {
                                null
                            }

                            try {
                                // id and direction are required ints, but viewType may be null.
                                val viewId = map["id"] as Int
                                val viewType = map["viewType"] as String?
                                val direction = map["direction"] as Int
                                // Width, height, top and left are all 0, so the request carries
                                // only identity, direction and params.
                                val request = ViewCreationRequest(
                                    viewId,
                                    viewType,
                                    0.0,
                                    0.0,
                                    0.0,
                                    0.0,
                                    direction,
                                    0,
                                    buffer
                                )
                                (holder.handler as p_2).e(request)
                                (result as ReplyResult).success(null)
                            } catch (illegalStateException: IllegalStateException) {
                                (result as ReplyResult).error("error", Log.getStackTraceString(illegalStateException), null)
                            }
                        }
                        "clearFocus" -> {
                            // The argument is the bare view id, not a map.
                            val viewId = arguments as Int

                            // In each command below, the handler call sits inside the try. An
                            // IllegalStateException from the handler becomes an "error" reply with
                            // the full stack trace instead of escaping.
                            try {
                                (holder.handler as p_2).o(viewId)
                                (result as ReplyResult).success(null)
                            } catch (illegalStateException: IllegalStateException) {
                                (result as ReplyResult).error("error", Log.getStackTraceString(illegalStateException), null)
                            }
                        }
                        "touch" -> {
                            // The touch arguments form a positional list of 16 entries; items 9
                            // and 10 arrive as Double and are narrowed to Float.
                            val list = arguments as List<*>
                            // The list is read before the try, so only failures from the handler
                            // call are turned into error replies.
                            val touch = ViewTouchEvent(
                                list[0] as Int,
                                list[1] as Number,
                                list[2] as Number,
                                list[3] as Int,
                                list[4] as Int,
                                list[5],
                                list[6],
                                list[7] as Int,
                                list[8] as Int,
                                (list[9] as Double).toFloat(),
                                (list[10] as Double).toFloat(),
                                list[11] as Int,
                                list[12] as Int,
                                list[13] as Int,
                                list[14] as Int,
                                (list[15] as Number).toLong()
                            )

                            // On success the reply is an empty success, just as for create.
                            try {
                                (holder.handler as p_2).i(touch)
                                (result as ReplyResult).success(null)
                            } catch (illegalStateException: IllegalStateException) {
                                (result as ReplyResult).error("error", Log.getStackTraceString(illegalStateException), null)
                            }
                        }
                        "setDirection" -> {
                            val map = arguments as Map<*, *>
                            val viewId = map["id"] as Int
                            // Both id and direction come from the argument map.
                            val direction = map["direction"] as Int

                            try {
                                (holder.handler as p_2).d(viewId, direction)
                                (result as ReplyResult).success(null)
                            } catch (illegalStateException: IllegalStateException) {
                                (result as ReplyResult).error("error", Log.getStackTraceString(illegalStateException), null)
                            }
                        }
                        "isSurfaceControlEnabled" -> {
                            val flutterJni = ((holder.handler as p_2).p as r_2).s
                            // Answers false when the handler has no engine object to ask.
                            val enabled = if (flutterJni != null) {
                                flutterJni.IsSurfaceControlEnabled()
                            } else {
                                false
                            }
                            (result as ReplyResult).success(enabled)
                        }
                        "dispose" -> {
                            // The view id is the only field read from the map.
                            val viewId = (arguments as Map<*, *>)["id"] as Int

                            try {
                                (holder.handler as p_2).s(viewId)
                                (result as ReplyResult).success(null)
                            } catch (illegalStateException: IllegalStateException) {
                                (result as ReplyResult).error("error", Log.getStackTraceString(illegalStateException), null)
                            }
                        }
                        else -> (result as ReplyResult).notImplemented()
                    }
                }
            }
        }
    }

    /**
     * Factory for state-11 instances, whose value is a consent status.
     */
    companion object {
        @JvmStatic
        fun fromString(code: String?): MultiHandler {
            // Only one-character codes are decoded. A code such as "1" goes to fromCode('1'),
            // while null, "" or a longer code such as "12" gives UNINITIALIZED.
            val status = if (!TextUtils.isEmpty(code) && code!!.length <= 1) {
                ConsentStatuses.fromCode(code[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            return MultiHandler(11, status)
        }
    }
}
