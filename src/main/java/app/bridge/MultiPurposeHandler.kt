/*
 * Lets one class act as many unrelated handlers, picking its role from the integer kind fixed in
 * each constructor and keeping the role's state in the untyped target field. Constructors choose
 * kind and target together, and most methods cast target to the one type they need, so calling a
 * method on an instance built for another role throws at that cast. Only onRouteBuildCancelled,
 * toString, invokeSuspend and acceptLocationRequest branch on kind; the others assume the matching
 * constructor was used. The session methods share state through the MeasurementService prefs:
 * updateSessionTimer and checkForeground set newSessionPending, and startSession clears it. Static
 * helpers turn a back gesture into a map, build a token key and collect engine flags from an
 * Intent.
 */
package app.bridge

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.GestureDetector
import android.window.BackEvent
import apicalls.ListenerNotifier
import apicalls.RemoteInvocation
import app.flow.ForwardingCollector
import app.models.NavigationEvent
import app.navigation2.NavUtils
import binderproxy.BaseBinderProxy
import channel.CallHandler
import channel.CallResult
import channel.Channel
import channel.ChannelCall
import channel.Messenger
import channel.StandardCodec
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.location.LocationAvailability
import com.google.gson.Gson
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point
import com.mapbox.navigation.dropin.NavigationView
import compat.ContextDirs
import config.SourceConfig
import cursor.MouseCursorCallHandler
import dart.DartRunner
import formatting.DistanceFormatter
import formatting.FormattingData
import formatting.UnitType
import engine.ReplyResult
import enums.EnumOrdinals
import flow.ChannelCallHandler
import flow.Stream
import flow.StreamCollector
import flowinternal.SafeStreamCollector
import formatter.DistanceTextFormatter
import formatter.FormatterOptions
import guidance.GuidanceActions
import http.CallEventListener
import http.CallEventListenerFactory
import http.HttpCall
import imagedecode.DecodeOptions
import imagedecode.HeaderListener
import locationclient.CompletionCallback
import locationclient.LocationClient
import locationclient.LocationServiceProxy
import locationclient.ParcelWriter
import locationclient.PendingIntentRequest
import locationclient.StatusCallback
import locationclient.UpdateRequest
import measurement.BackGestureCallHandler
import measurement.ConnectionPoolCore
import measurement.ConsentSource
import measurement.ConsentType
import measurement.MeasurementService
import measurement.SessionController
import navapi.NavApiException
import navapi.NavOptionsBuilder
import navigation.NavigationController
import navimpl.NavApiImpl
import navstate.NavigationStates
import navstate.SetNavigationState
import platformview.PlatformViewsDelegate
import platformview.ResizeRequest
import platformview.ResizeResultCallback
import platformview.TouchEvent
import platformview.ViewCreationRequest
import routeactions.SetRoutes
import routing.PlannedRoute
import routing.RouteCallback
import routing.RouteListener
import routing.RouteOrigin
import routing.RouteResultCallback
import scheduling.TaskScheduler
import serviceconfig.ServiceConfig
import style.MapStyleSpec
import styledefaults.StyleDefaults
import tasklisteners.CancelCallback
import tasklisteners.CompletionSource
import tasklisteners.FailureCallback
import tasklisteners.SuccessCallback
import units.UnitConversions
import wrappers.SourceWrapper
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.coroutineContext

/**
 * Implements every callback interface at once, so one instance can be passed wherever any of them
 * is expected; which interface calls are meaningful depends on the kind and target chosen by the
 * constructor that built it.
 */
open class MultiPurposeHandler : RouteCallback, RemoteInvocation, ListenerNotifier, Stream,
    SuccessCallback, FailureCallback, CancelCallback, RouteListener,
    DistanceTextFormatter, CallEventListenerFactory, CallHandler {
    /**
     * Fixed at construction and read by the methods that branch on role. Values set by the
     * constructors include 8, 10, 11, 13, 15, 16, 18, 20, 22, 23, 24 and 27, plus whatever callers
     * pass to the generic constructors.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the per-role state. It stays null for the constructors that never assign it, and it is
     * mutable so a factory such as fromIntentFlags can fill it in after construction.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag parameter is ignored and target stays null until the caller assigns it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind

        // Kind 13 gets a latch of count one, so the first of onSuccess, onFailure or onCanceled
        // releases waiters and later countDown calls have no effect. Kind 24 gets a connection
        // pool. Every other kind gets an empty consent map keyed by ConsentType.
        when (kind) {
            13 -> {
                target = CountDownLatch(1)
            }

            24 -> {
                val pool = ConnectionPoolCore(TaskScheduler.DEFAULT)
                target = pool
            }

            else -> {
                target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
        }
    }

    constructor(p: MeasurementService, d: ServiceConfig) {
        // The ServiceConfig argument is not stored. Only the service is kept, and isDebugLoggable
        // later reads its logger.
        this.kind = 10
        this.target = p
    }

    constructor(p: SessionController) {
        this.kind = 11
        // Rejects a null controller at construction instead of failing later inside the session
        // methods.
        Objects.requireNonNull(p)
        this.target = p
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind

        // Kind 16 stores a Vibrator; every other kind opens the preferences file and runs the
        // restore check below.
        when (kind) {
            16 -> {
                var vibrator: Vibrator? = null
                // From API 31 the vibrator comes from VibratorManager, and earlier releases use
                // the deprecated service. Both lookups use safe casts, so target is null when the
                // service is unavailable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                    vibrator = vibratorManager?.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    val deprecatedVibrator = context.getSystemService(Context.VIBRATOR_SERVICE)
                    vibrator = deprecatedVibrator as? Vibrator
                }
                target = vibrator
            }

            else -> {
                val sharedPrefs =
                    context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                target = sharedPrefs

                // The marker lives in the no-backup directory, so it is absent after a restore
                // even though the preferences file may have come back. Finding no marker while the
                // preferences are non-empty is treated as restored data and cleared.
                val baseDir = ContextDirs.noBackupFilesDir(context)
                val flag = File(baseDir, "com.google.android.gms.appid-no-backup")
                if (!flag.exists()) {
                    try {
                        // createNewFile returns false if the file appeared between the exists
                        // check and this call, and in that case the preferences are left alone.
                        if (flag.createNewFile()) {
                            // A freshly created marker with existing prefs means the app data was restored
                            val empty: Boolean
                            // The read and the later clear both lock on this instance, so they
                            // cannot interleave with other code on the same instance that holds
                            // the same lock.
                            synchronized(this) {
                                empty = sharedPrefs.all.isEmpty()
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                synchronized(this) {
                                    // commit writes synchronously, so the cleared state is on disk
                                    // before the constructor returns.
                                    sharedPrefs.edit().clear().commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A failure to create the marker is only logged, and only when DEBUG
                        // logging is on for the tag. The preferences are kept and the constructor
                        // continues normally.
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }
        }
    }

    constructor(runner: DartRunner, kind: Int) {
        this.kind = kind

        // Kind 28 registers a mouse cursor handler that holds this instance and does not keep the
        // channel. Every other kind keeps the back gesture channel as target so it stays reachable
        // after construction.
        when (kind) {
            28 -> {
                val handler = MouseCursorCallHandler(29, this)

                Channel(runner, "flutter/mousecursor", StandardCodec.INSTANCE).setHandler(handler)
            }

            else -> {
                val handler = BackGestureCallHandler(19)
                val channel = Channel(runner, "flutter/backgesture", StandardCodec.INSTANCE)
                target = channel
                channel.setHandler(handler)
            }
        }
    }

    constructor(messenger: Messenger) {
        this.kind = 27
        // Registers a keyboard channel whose handler wraps this instance. target is not assigned
        // and stays null.
        val handler = ChannelCallHandler(this)

        Channel(messenger, "flutter/keyboard", StandardCodec.INSTANCE).setHandler(handler)
    }

    constructor(block: suspend StreamCollector.() -> Unit) {
        kind = 15
        // Kind 15 stores a suspend block, which the non-forwarding branch of invokeSuspend later
        // runs against a wrapped collector.
        target = block
    }

    constructor(config: SourceConfig) {
        kind = 22
        target = SourceWrapper(config.source, 0)
    }

    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 8
        // The map is copied into a fresh EnumMap, so later setConsentStatus calls change only this
        // copy and never the caller's map.
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        target = copy
        copy.putAll(map)
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        kind = 23
        // The stored detector forwards gestures to the given listener.
        target = GestureDetector(context, listener, null)
    }

    constructor(p: FormatterOptions) {
        // Kind 20 keeps the options that formatDistance reads: rounding increment, locale, unit
        // type and context.
        kind = 20
        target = p
    }

    /** The wrapped route callback, as MultiHandler names the target of a forwarding kind. */
    val delegate: Any?
        get() = target

    /** MultiHandler's cancel forward, to the same delegate as its ready and failure. */
    fun fetchRoutes(options: RouteOptions, origin: RouteOrigin) = (delegate as RouteResultCallback).onCancelled(options, origin)

    override fun onRouteBuildCancelled(options: RouteOptions, x: RouteOrigin) {
        // Kind 1 reports the cancellation as a navigation event with an empty payload. Every other
        // kind forwards to a wrapped RouteCallback held in target.
        when (kind) {
            1 -> {
                NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_CANCELLED, "")
            }

            else -> (target as RouteCallback).onRouteBuildCancelled(options, x)
        }
    }

    override fun create(e: HttpCall): CallEventListener {
        // Ignores the call and always returns the same stored listener, so a single listener
        // observes every HTTP call made through this factory.
        return target as CallEventListener
    }

    /**
     * The options argument is unused. HeaderListener receives this instance for the decoder's
     * header callback. Only IOException is caught and turned into a null result; any other decoder
     * exception reaches the caller.
     */
    fun decodeImage(buffer: ByteBuffer, options: DecodeOptions?): Bitmap? {
        val source = ImageDecoder.createSource(buffer)
        return try {
            ImageDecoder.decodeBitmap(source, HeaderListener(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            null
        }
    }

    /**
     * Picks a unit and precision from the unit type and the size of the distance, formats the
     * number, then appends a localized unit label. The number is bold and the label is at three
     * quarters size.
     */
    fun formatDistance(distanceMeters: Double): SpannableString {
        val options = target as FormatterOptions
        val roundingIncrement = options.roundingIncrement
        val locale = options.locale
        val unitType = options.unitType
        val context = options.context

        // Ordinal 0 is formatted as imperial and ordinal 1 as metric. Any other ordinal throws
        // NoWhenBranchMatchedException.
        val format: FormattingData = when (EnumOrdinals.ordinalOf(unitType)) {
            0 -> {
                val factors = UnitConversions.FACTORS
                // Normalizes meters by the meters factor and scales by the miles factor. A missing
                // factor key makes the !! throw NullPointerException.
                val d4 = distanceMeters / factors["meters"]!!
                val miles = factors["miles"]!! * d4
                // Yards replace feet only when the language equals DistanceFormatter.englishLanguage
                // and the country is GB. Everywhere else short imperial distances are in feet.
                if (locale.language == DistanceFormatter.englishLanguage && locale.country == "GB") {
                    // Negative, NaN and infinite values fail this range test, because NaN compares
                    // false and infinity exceeds MAX_VALUE, so they are shown as zero of the short
                    // unit.
                    if (0.0 <= miles && miles <= Double.MAX_VALUE) {
                        if (miles < 0.1) {
                            // Divides by the miles factor to get back to the base unit, then
                            // multiplies by the yards factor, so the rounding is applied to a yard
                            // count.
                            val d6 = miles / factors["miles"]!!
                            DistanceFormatter.formatRounded(factors["yards"]!! * d6, roundingIncrement, UnitType.IMPERIAL, "yards")
                        } else if (miles < 3.0) {
                            DistanceFormatter.format(miles, 1, "miles", UnitType.IMPERIAL, locale)
                        } else {
                            DistanceFormatter.format(miles, 0, "miles", UnitType.IMPERIAL, locale)
                        }
                    } else {
                        DistanceFormatter.formatRounded(0.0, roundingIncrement, UnitType.IMPERIAL, "yards")
                    }
                } else if (0.0 <= miles && miles <= Double.MAX_VALUE) {
                    if (miles < 0.1) {
                        // Does the same round trip as the yards branch, but into feet for every
                        // locale other than the one matched above.
                        val d6 = miles / factors["miles"]!!
                        DistanceFormatter.formatRounded(factors["feet"]!! * d6, roundingIncrement, UnitType.IMPERIAL, "feet")
                    } else if (miles < 3.0) {
                        DistanceFormatter.format(miles, 1, "miles", UnitType.IMPERIAL, locale)
                    } else {
                        DistanceFormatter.format(miles, 0, "miles", UnitType.IMPERIAL, locale)
                    }
                } else {
                    DistanceFormatter.formatRounded(0.0, roundingIncrement, UnitType.IMPERIAL, "feet")
                }
            }

            1 -> {
                // The same range guard as the imperial branch: negative, NaN and infinite
                // distances become zero meters.
                if (0.0 <= distanceMeters && distanceMeters <= Double.MAX_VALUE) {
                    // Traced cases: 999 m is rounded in meters, 2500 m is shown in kilometers with
                    // one decimal, and 3000 m or more in whole kilometers. The thresholds compare
                    // raw meters, not the converted value.
                    if (distanceMeters < 1000.0) {
                        DistanceFormatter.formatRounded(distanceMeters, roundingIncrement, UnitType.METRIC, "meters")
                    } else {
                        val factors = UnitConversions.FACTORS
                        val kilometers = distanceMeters / factors["meters"]!! * factors["kilometers"]!!
                        if (distanceMeters < 3000.0) {
                            DistanceFormatter.format(kilometers, 1, "kilometers", UnitType.METRIC, locale)
                        } else {
                            DistanceFormatter.format(kilometers, 0, "kilometers", UnitType.METRIC, locale)
                        }
                    }
                } else {
                    DistanceFormatter.formatRounded(0.0, roundingIncrement, UnitType.METRIC, "meters")
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }

        val applicationContext = context.applicationContext
        // Copies the app configuration before changing its locale, so the labels follow the
        // formatter's locale instead of the device locale and the shared Configuration is not
        // modified.
        val configuration = Configuration(applicationContext.resources.configuration)
        configuration.setLocale(locale)
        val resources = applicationContext.createConfigurationContext(configuration).resources
        // The label is chosen by the unit the formatter actually returned. An unknown unit gives
        // an empty label, leaving a trailing space after the number.
        val string = when (format.turfDistanceUnit) {
            "meters" -> {
                resources.getString(2131820684)
            }

            "feet" -> {
                resources.getString(2131820681)
            }

            "miles" -> {
                resources.getString(2131820685)
            }

            "yards" -> {
                resources.getString(2131820687)
            }

            "kilometers" -> {
                resources.getString(2131820683)
            }

            else -> ""
        }

        val distanceAsString = format.distanceAsString
        val spannableString = SpannableString("$distanceAsString $string")
        // StyleSpan(1) is bold over the number only. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at the span edges does not extend it. For a number "1.2", bold covers 0 to 3,
        // the space is at index 3, and the smaller label starts at 4.
        spannableString.setSpan(StyleSpan(1), 0, distanceAsString.length, 33)
        spannableString.setSpan(
            RelativeSizeSpan(0.75f),
            distanceAsString.length + 1,
            spannableString.length,
            33
        )
        return spannableString
    }

    override fun onRoutesReceived(list: List<*>, x: RouteOrigin) {
        // Stores the routes on the controller first, then reports them, switches the guidance
        // mode, pushes them into the navigation view's store and updates the map style.
        val controller = target as NavigationController
        controller.routes = list

        val event = NavigationEvent.ROUTE_BUILT
        val gson = Gson()
        // Every element must be a PlannedRoute or the cast throws before any event is sent. An
        // empty list serializes as an empty JSON array.
        val routesJson = list.map { (it as PlannedRoute).directionsRoute.toJson() }
        val json = gson.toJson(routesJson)
        NavUtils.sendEvent(event, json)

        val viewHolder = controller.viewHolder
        val api = (viewHolder.view as NavigationView).api
        val activeGuidance = controller.activeGuidance
        val store = (api as NavApiImpl).store
        // The guidance action is dispatched before the route checks below, so it happens even when
        // the list is empty.
        if (activeGuidance) {
            store.dispatch(GuidanceActions.ACTIVE)
        } else {
            store.dispatch(GuidanceActions.PREVIEW)
        }

        val api1 = (viewHolder.view as NavigationView).api as NavApiImpl
        try {
            // An empty list throws inside the try and is caught below, so the origin, routes and
            // active-guidance state are not dispatched. The style update after the block still
            // runs.
            if (list.isEmpty()) throw NavApiException("Routes cannot be empty.")
            val point: Point = NavApiImpl.originOf(list)
            val navStore = api1.store
            G1_2.x(navStore, point)
            // Dispatch order is origin point, then the route list, then the ACTIVE_GUIDANCE state.
            navStore.dispatch(SetRoutes(list))
            val guidanceState = NavigationStates.ACTIVE_GUIDANCE
            navStore.dispatch(SetNavigationState(guidanceState))
            ExpectedFactory.createValue<NavApiException, Unit>(Unit)
        } catch (e: NavApiException) {
            ExpectedFactory.createError<NavApiException, Unit>(e)
        }

        val customizer = (viewHolder.view as NavigationView).r
        val builder = NavOptionsBuilder()
        builder.mapStyle = MapStyleSpec(controller.mapStyleSource)
        val optionsState = customizer.options
        val style = builder.mapStyle as MapStyleSpec?
        if (style != null) {
            // A style equal to StyleDefaults.DEFAULT is stored as null rather than as the default
            // spec.
            val value = if (style == StyleDefaults.DEFAULT) null else style
            optionsState.mapStyle.update(value)
        }
    }

    fun toStringArray(): Array<String> {
        // Reads the flag set built by fromIntentFlags. Duplicates are already gone, and the array
        // order follows HashSet iteration, not the order the flags were added.
        val set = target as HashSet<String>
        return set.toTypedArray()
    }

    fun checkForeground() {
        val controller = target as SessionController
        // Must run on the worker thread. A timeout measured against the current wall clock marks a
        // new session pending, and a session starts right away only if the process is in the
        // foreground.
        controller.checkOnWorkerThread()

        val service = controller.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkStorage(prefs)

        if (prefs.hasSessionTimedOut(System.currentTimeMillis())) {
            val prefs2 = service.prefs
            MeasurementService.checkStorage(prefs2)
            prefs2.newSessionPending.set(true)

            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // An importance of 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. In the
            // background the pending flag stays set for a later updateSessionTimer call to act on.
            if (info.importance == 100) {
                val logger = service.logger
                MeasurementService.checkLogger(logger)
                logger.verbose.log("Detected application was in foreground")

                startSession(System.currentTimeMillis())
            }
        }
    }

    override fun notifyLocationAvailability(o: Any) {
        (o as com.google.android.gms.location.LocationCallback).onLocationAvailability(target as LocationAvailability)
    }

    fun isDebugLoggable(): Boolean {
        val logger = (target as MeasurementService).logger
        MeasurementService.checkLogger(logger)

        // Uses the logger's own tag, so the answer follows the per-tag log level set on the
        // device.
        return Log.isLoggable(logger.tag(), Log.DEBUG)
    }

    override fun onRouteBuildFailed(list: List<*>, options: RouteOptions) {
        // Ignores both arguments and the kind, and sends the failure event with an empty payload.
        NavUtils.sendEvent(NavigationEvent.ROUTE_BUILD_FAILED, "")
    }

    fun updateSessionTimer(l: Long) {
        val controller = target as SessionController
        // Requires the worker thread and an initialized controller, while startSession checks only
        // the thread.
        controller.checkOnWorkerThread()
        controller.checkInitialized()

        val service = controller.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkStorage(prefs)
        // The timeout check reads prefs before sessionTimestamp is overwritten with l below. On a
        // timeout it marks a new session pending and resets the stored identity.
        val timedOut = prefs.hasSessionTimedOut(l)
        val prefs2 = service.prefs
        if (timedOut) {
            MeasurementService.checkStorage(prefs2)
            prefs2.newSessionPending.set(true)
            service.identity().reset()
        }

        MeasurementService.checkStorage(prefs2)
        prefs2.sessionTimestamp.set(l)
        // Starts a session whenever one is pending, whether the flag was set by this timeout, by
        // checkForeground or earlier, and passes the same time l.
        if (prefs2.newSessionPending.get()) {
            startSession(l)
        }
    }

    fun setConsentStatusFromCode(consentType: ConsentType, i: Int) {
        // Maps numeric codes to sources. Both -20 and 0 mean API, and any unlisted code, such as
        // 10, becomes UNSET. The entry for the type is overwritten.
        val source: ConsentSource = when (i) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>)[consentType] = source
    }

    fun startSession(l: Long) {
        val controller = target as SessionController
        controller.checkOnWorkerThread()

        val service = controller.service as MeasurementService
        // When the service is disabled nothing is written, so a pending session stays pending.
        if (service.isEnabled()) {
            val prefs = service.prefs
            MeasurementService.checkStorage(prefs)
            prefs.sessionTimestamp.set(l)

            // The elapsed-realtime value is only logged; the session itself is keyed by l.
            val elapsedRealtime = SystemClock.elapsedRealtime()

            val logger = service.logger
            MeasurementService.checkLogger(logger)
            logger.verbose.logValue("Session started, time", elapsedRealtime)

            // The session id is l in whole seconds, truncated, so l = 5250 gives id 5.
            val sessionId = l / 1000L
            val eventLogger = service.eventLogger
            MeasurementService.checkComponent(eventLogger)
            // Writes the id as the _sid user property before storing it in prefs and clearing the
            // pending flag, then logs the _s event carrying the same id.
            eventLogger.setUserProperty(l, sessionId, "auto", "_sid")

            MeasurementService.checkStorage(prefs)
            prefs.sessionId.set(sessionId)
            prefs.newSessionPending.set(false)

            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementService.checkComponent(eventLogger)
            eventLogger.logEvent(l, bundle, "auto", "_s")

            val string = prefs.rolloutState.get()
            // The _ssr event is logged only when a non-empty rollout state is stored, and it
            // carries that state under _ffr.
            if (!TextUtils.isEmpty(string)) {
                val rolloutBundle = Bundle()
                rolloutBundle.putString("_ffr", string)
                MeasurementService.checkComponent(eventLogger)
                eventLogger.logEvent(l, rolloutBundle, "auto", "_ssr")
            }
        }
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onMethodCall(call: ChannelCall, result: CallResult) {
        // The handler's delegate is checked first. When it is null no reply of any kind is sent
        // for the call.
        val handler = target as ChannelCallHandler

        if ((handler.delegate as PlatformViewsDelegate?) != null) {
            val method = call.method
            val arguments = call.arguments

            when (method) {
                "create" -> {
                    val map = arguments as Map<*, *>
                    // A missing "hybrid" key counts as false. "params" is wrapped without copying
                    // when present and passed as null otherwise.
                    val hybrid = map.containsKey("hybrid") && map["hybrid"] as Boolean

                    val wrap: ByteBuffer? =
                        if (map.containsKey("params")) ByteBuffer.wrap(map["params"] as ByteArray) else null

                    try {
                        if (hybrid) {
                            // Hybrid views are created with zero geometry and mode 3. The
                            // non-hybrid path passes the real top, left, width and height, with
                            // mode 2 when a hybrid fallback is allowed and 1 otherwise.
                            val request = ViewCreationRequest(
                                map["id"] as Int,
                                map["viewType"] as String,
                                0.0,
                                0.0,
                                0.0,
                                0.0,
                                map["direction"] as Int,
                                3,
                                wrap
                            )
                            (handler.delegate as PlatformViewsDelegate).createHybridView(request)
                            result.success(null)
                        } else {
                            val hybridFallback =
                                map.containsKey("hybridFallback") && map["hybridFallback"] as Boolean
                            val request = ViewCreationRequest(
                                map["id"] as Int,
                                map["viewType"] as String,
                                if (map.containsKey("top")) map["top"] as Double else 0.0,
                                if (map.containsKey("left")) map["left"] as Double else 0.0,
                                map["width"] as Double,
                                map["height"] as Double,
                                map["direction"] as Int,
                                if (hybridFallback) 2 else 1,
                                wrap
                            )

                            val l = (handler.delegate as PlatformViewsDelegate).createView(request)

                            // A result of -2 means the view fell back to hybrid mode. That is
                            // answered with null only when hybridFallback was requested; otherwise
                            // the AssertionError escapes, because only IllegalStateException is
                            // caught.
                            if (l == -2L) {
                                if (!hybridFallback) {
                                    throw AssertionError("Platform view attempted to fall back to hybrid mode when not requested.")
                                }
                                result.success(null)
                            } else {
                                result.success(l)
                            }
                        }
                    } catch (exception: IllegalStateException) {
                        // Each branch turns an IllegalStateException into an "error" reply
                        // carrying the full stack trace as its message.
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "offset" -> {
                    val map = arguments as Map<*, *>
                    try {
                        (handler.delegate as PlatformViewsDelegate).offset(
                            map["id"] as Int,
                            map["top"] as Double,
                            map["left"] as Double
                        )
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "resize" -> {
                    val map = arguments as Map<*, *>
                    val request = ResizeRequest(
                        map["id"] as Int,
                        map["width"] as Double,
                        map["height"] as Double
                    )
                    // Unlike the other branches, a successful resize is answered by
                    // ResizeResultCallback rather than here, so the reply may come later.
                    try {
                        (handler.delegate as PlatformViewsDelegate).resize(
                            request,
                            ResizeResultCallback(result as ReplyResult, 0)
                        )
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "clearFocus" -> {
                    // Here the arguments are the bare view id rather than a map.
                    val id = arguments as Int
                    try {
                        (handler.delegate as PlatformViewsDelegate).clearFocus(id)
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "synchronizeToNativeViewHierarchy" -> {
                    val yes = arguments as Boolean
                    try {
                        (handler.delegate as PlatformViewsDelegate).synchronizeToNativeViewHierarchy(yes)
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "touch" -> {
                    // The touch payload is a positional list of sixteen values. Entries 9 and 10
                    // arrive as doubles and are narrowed to floats, entry 15 is widened to Long,
                    // and entries 5 and 6 pass through without a cast. A shorter list throws
                    // IndexOutOfBoundsException.
                    val args = arguments as List<*>

                    val event = TouchEvent(
                        args[0] as Int,
                        args[1] as Number,
                        args[2] as Number,
                        args[3] as Int,
                        args[4] as Int,
                        args[5],
                        args[6],
                        args[7] as Int,
                        args[8] as Int,
                        (args[9] as Double).toFloat(),
                        (args[10] as Double).toFloat(),
                        args[11] as Int,
                        args[12] as Int,
                        args[13] as Int,
                        args[14] as Int,
                        (args[15] as Number).toLong(),
                    )
                    try {
                        (handler.delegate as PlatformViewsDelegate).onTouch(event)
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "setDirection" -> {
                    val map = arguments as Map<*, *>
                    val id = map["id"] as Int
                    val direction = map["direction"] as Int
                    try {
                        (handler.delegate as PlatformViewsDelegate).setDirection(id, direction)
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                "dispose" -> {
                    // Only the id key is read from the map.
                    val id = (arguments as Map<*, *>)["id"] as Int
                    try {
                        (handler.delegate as PlatformViewsDelegate).dispose(id)
                        result.success(null)
                    } catch (exception: IllegalStateException) {
                        val message = Log.getStackTraceString(exception)

                        result.error("error", message, null)
                    }
                }

                else -> result.notImplemented()
            }
        }
    }

    override fun onSuccess(o: Any?) {
        (target as CountDownLatch).countDown()
    }

    fun setConsentStatus(consentType: ConsentType, source: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>)[consentType] = source
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 8 encodes consent as "1" followed by one code per ConsentType in declaration
            // order, using the UNSET code for any type without an entry. Other kinds use the
            // default Any.toString.
            8 -> {
                val builder = StringBuilder("1")
                for (consentType in ConsentType.values()) {
                    val consentStatus =
                        (target as EnumMap<ConsentType, ConsentSource>)[consentType] ?: ConsentSource.UNSET
                    builder.append(consentStatus.code)
                }
                builder.toString()
            }

            else -> super.toString()
        }
    }

    override suspend fun invokeSuspend(collector: StreamCollector) {
        when (kind) {
            // Kind 7 forwards to the wrapped stream and hands it a ForwardingCollector around the
            // caller's collector.
            7 -> (target as Stream).invokeSuspend(ForwardingCollector(collector, 6))

            else -> {
                // Other kinds run the stored block against a collector bound to the caller's
                // coroutine context. The finally block releases it even when the block throws or
                // is cancelled.
                val safeCollector = SafeStreamCollector(collector, coroutineContext)
                try {
                    (target as suspend StreamCollector.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun acceptLocationRequest(o: Any, o1: Any) {
        val completionSource = o1 as CompletionSource
        val client = o as LocationClient
        when (kind) {
            3 -> {
                // Kind 3 removes the listener's updates and completes through the given
                // CompletionSource.
                client.removeListenerUpdates(target as com.google.android.gms.location.j_2, completionSource)
                return
            }

            else -> {
                val features = client.getAvailableFeatures()
                val pendingIntent = target as PendingIntent
                if (features != null) {
                    // Linear scan that stops at the first feature with the wanted name and leaves
                    // feature null if none matches.
                    var i = 0
                    var feature: com.google.android.gms.common.Feature?
                    while (true) {
                        if (i >= features.size) {
                            feature = null
                            break
                        }
                        feature = features[i]
                        if ("location_updates_with_callback" == feature.name) {
                            break
                        }
                        i++
                    }
                    if (feature != null && feature.version >= 1L) {
                        // The feature scan chooses the path. A service listing
                        // "location_updates_with_callback" with version at least 1 gets transaction
                        // 89 with a completion callback. A null feature array, a missing feature
                        // or a lower version falls back to sendUpdateRequest.
                        val proxy: BaseBinderProxy = client.getService() as LocationServiceProxy
                        val request = PendingIntentRequest(3, null, null, pendingIntent, null)
                        val callback = CompletionCallback(null, completionSource)
                        val parcel = proxy.obtainParcel()
                        ParcelWriter.writeParcelable(parcel, request)
                        parcel.writeStrongBinder(callback)
                        proxy.transact(parcel, 89)
                        return
                    }
                }
                val service = client.getService() as LocationServiceProxy
                val statusCallback = StatusCallback(null, completionSource)
                // Fallback path: the update request carries the same pending intent and reports
                // through a StatusCallback tied to the same CompletionSource.
                service.sendUpdateRequest(UpdateRequest(2, null, null, null, pendingIntent, statusCallback, null))
            }
        }
    }

    companion object {
        @JvmStatic
        fun backEventToMap(event: BackEvent): HashMap<String, Any?> {
            // Capacity 3 matches the three keys written.
            val map = HashMap<String, Any?>(3)
            val touchX = event.touchX
            val touchY = event.touchY
            // touchOffset is null if either coordinate is NaN; otherwise it is a two-element list
            // in x, y order.
            map["touchOffset"] =
                if (!touchX.isNaN() && !touchY.isNaN()) Arrays.asList(touchX, touchY) else null
            map["progress"] = event.progress
            map["swipeEdge"] = event.swipeEdge
            return map
        }

        @JvmStatic
        fun buildTokenKey(first: String, second: String): String {
            // Joins the parts with fixed separators, so "a" and "b" give "a|T|b|*".
            return first + "|T|" + second + "|*"
        }

        // Collects engine switches from the launch intent's extras
        @JvmStatic
        fun fromIntentFlags(intent: Intent): MultiPurposeHandler {
            val list = ArrayList<String>()
            // Most switches are read as boolean extras defaulting to false, so an absent extra
            // adds nothing.
            if (intent.getBooleanExtra("trace-startup", false)) {
                list.add("--trace-startup")
            }
            if (intent.getBooleanExtra("start-paused", false)) {
                list.add("--start-paused")
            }
            val intExtra = intent.getIntExtra("vm-service-port", 0)
            // Only a positive port is passed on; 8181 becomes "--vm-service-port=8181", and 0 or a
            // negative value is skipped.
            if (intExtra > 0) {
                list.add("--vm-service-port=" + Integer.toString(intExtra))
            }
            if (intent.getBooleanExtra("disable-service-auth-codes", false)) {
                list.add("--disable-service-auth-codes")
            }
            if (intent.getBooleanExtra("endless-trace-buffer", false)) {
                list.add("--endless-trace-buffer")
            }
            if (intent.getBooleanExtra("use-test-fonts", false)) {
                list.add("--use-test-fonts")
            }
            if (intent.getBooleanExtra("enable-dart-profiling", false)) {
                list.add("--enable-dart-profiling")
            }
            if (intent.getBooleanExtra("profile-startup", false)) {
                list.add("--profile-startup")
            }
            if (intent.getBooleanExtra("enable-software-rendering", false)) {
                list.add("--enable-software-rendering")
            }
            if (intent.getBooleanExtra("skia-deterministic-rendering", false)) {
                list.add("--skia-deterministic-rendering")
            }
            if (intent.getBooleanExtra("trace-skia", false)) {
                list.add("--trace-skia")
            }
            val stringExtra = intent.getStringExtra("trace-skia-allowlist")
            if (stringExtra != null) {
                list.add("--trace-skia-allowlist=".plus(stringExtra))
            }
            if (intent.getBooleanExtra("trace-systrace", false)) {
                list.add("--trace-systrace")
            }
            if (intent.hasExtra("trace-to-file")) {
                // Presence alone adds this flag. If the extra is not a String, getStringExtra
                // returns null and the flag reads "--trace-to-file=null".
                list.add("--trace-to-file=" + intent.getStringExtra("trace-to-file"))
            }
            if (intent.hasExtra("profile-microtasks")) {
                // Presence alone adds this flag, even when the stored value is false.
                list.add("--profile-microtasks")
            }
            // Three-state flag: absent adds nothing, while present adds an explicit true or false
            // taken from the boolean value.
            if (intent.hasExtra("enable-impeller")) {
                if (intent.getBooleanExtra("enable-impeller", false)) {
                    list.add("--enable-impeller=true")
                } else {
                    list.add("--enable-impeller=false")
                }
            }
            if (intent.getBooleanExtra("enable-vulkan-validation", false)) {
                list.add("--enable-vulkan-validation")
            }
            if (intent.getBooleanExtra("dump-skp-on-shader-compilation", false)) {
                list.add("--dump-skp-on-shader-compilation")
            }
            if (intent.getBooleanExtra("cache-sksl", false)) {
                list.add("--cache-sksl")
            }
            if (intent.getBooleanExtra("purge-persistent-cache", false)) {
                list.add("--purge-persistent-cache")
            }
            if (intent.getBooleanExtra("verbose-logging", false)) {
                list.add("--verbose-logging")
            }
            if (intent.hasExtra("dart-flags")) {
                // Like trace-to-file, presence alone adds the flag, and a non-String value is
                // appended as "null".
                list.add("--dart-flags=" + intent.getStringExtra("dart-flags"))
            }
            // Kind 18 starts with a null target, and the flags are stored as a HashSet, which
            // drops duplicates and the insertion order; toStringArray later reads them back.
            val handler = MultiPurposeHandler(18, false)
            handler.target = HashSet<String>(list)
            return handler
        }
    }
}
