/*
 * Exercises DispatchTask, which is built from a number and two captured values and then entered
 * through invoke, run, onReset, onFailure, create, then or onComplete. Each test builds the
 * collaborators that the captured values point at, fires one entry point, and checks the side
 * effect left on them. The same number shows up with different captured types: 0 goes with a map
 * controller, a location handler and an observer registry, and 3 goes with a route refresher and a
 * reply sink. So the captured types and the entry point together decide what a call reaches.
 * Robolectric supplies the application, activity and location shadows, and coroutine work runs on
 * Dispatchers.Unconfined, so it finishes before the assertions.
 */
package app.map.route

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import arrow.ArrowHelper
import arrowoptions.ArrowOptions
import arrowstate.ArrowUpdate
import channel.MethodResult
import com.google.android.gms.tasks.Tasks
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LocationServiceImpl
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigator.RouterOrigin
import components.InstanceFactory
import components.RegisteredComponent
import counter.RetryCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.Navigation
import observable.StateStore
import observer.ObserverRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pending.PendingMap
import refresh.RefreshResult
import refresh.RefreshState
import refresher.RefreshObserver
import refresher.RouteRefresher
import replay.ReplayTripSession
import requests.IntentWorker
import requests.TokenRequests
import routes.FailureCallback
import routes.NavRoute
import routes.RoutesCallback
import routes.RouterFailures
import session.SessionTask
import shared.SharedBuilder
import shield.LegacyShield
import shield.ShieldOutcome
import speech.SpeechAnnouncement
import speech.SpeechKey
import speech.SpeechValue
import state.StateUpdate
import voice.VoiceAnnouncement
import voice.VoiceController
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Robolectric's application, shared by the navigation options, the permission grants, the
     * location shadow and the component container below.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Records every reply in order: a success as ["success", result] and an error as [code,
     * message, details]. Tests can then compare whole calls, or only the first item of each call.
     */
    private class Result : MethodResult {
        val calls = ArrayList<List<Any?>>()
        override fun success(result: Any?) { calls.add(listOf("success", result)) }
        override fun error(code: String, message: String?, details: Any?) { calls.add(listOf(code, message, details)) }
    }

    @Test
    fun mapClickGoesToTheNavigationView() {
        // The store starts with an empty state holder; only the actions it receives are checked.
        val store = C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(null)))
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(store)))
        val point = Point.fromLngLat(1.0, 2.0)
        // Case 0 with a controller and a point, invoked with Unit, hands the point to the store as
        // a single action.
        DispatchTask(0, controller, point).invoke(Unit)
        assertEquals(listOf<Any>(point), store.actions)
    }

    @Test
    fun arrowUpdateIsAppliedToTheStyle() {
        val style = Style()
        val icon = android.graphics.drawable.ColorDrawable()
        // addArrowLayers creates the arrow head and shaft layers and sources, so the update below
        // has something to change.
        ArrowHelper(ArrowOptions(1, 2, icon, icon, null)).addArrowLayers(style)
        val head = Feature.fromGeometry(Point.fromLngLat(3.0, 4.0))
        // The pair list also names a layer id that the style lacks; the run finishes without
        // throwing, and only the existing head layer is changed.
        DispatchTask(1, null, style).run(ArrowUpdate(listOf("mapbox-navigation-arrow-head-layer" to Visibility.NONE, "missing" to Visibility.NONE), head, null))
        assertEquals(Visibility.NONE, style.layers.first { it.layerId == "mapbox-navigation-arrow-head-layer" }.visibility)
        // The shaft is absent from the update, so it keeps the visibility it was created with.
        assertEquals(Visibility.VISIBLE, style.layers.first { it.layerId == "mapbox-navigation-arrow-shaft-layer" }.visibility)
        assertSame(head, (style.sources["mapbox-navigation-arrow-head-source"] as GeoJsonSource).data)
    }

    @Test
    fun routerResultsAndFailuresReachTheirCallbacks() {
        var resumed: Any? = null
        val continuation = Continuation<Any> (EmptyCoroutineContext) { resumed = it.getOrNull() }
        // Case 7 resumes the continuation with an Expected whose error is the invoked string; the
        // captured route plays no part in what is asserted.
        DispatchTask(7, NavRoute(DirectionsRoute.fromJson("{}"), "r1"), continuation).invoke("bad annotations")
        assertEquals("bad annotations", (resumed as Expected<*, *>).error)

        val routes = listOf(NavRoute(DirectionsRoute.fromJson("{}"), "r1"))
        var ready: List<Any?>? = null
        // The callback gets the route list plus an origin mapped from the router's:
        // RouterOrigin.ONBOARD arrives as routing.RouteOrigin.OFFLINE.
        DispatchTask(8, RoutesCallback { r, origin -> ready = listOf(r, origin) }, RouterOrigin.ONBOARD).invoke(routes)
        assertEquals(listOf(routes, routing.RouteOrigin.OFFLINE), ready)

        var failure: Any? = null
        val cause = IllegalStateException("x")
        // The failure wraps the cause unchanged, and its message is built from the captured
        // response text: "failed for response: " followed by "{json}".
        DispatchTask(9, FailureCallback { failure = it }, "{json}").invoke(cause)
        assertEquals("failed for response: {json}", (failure as RouterFailures).message)
        assertSame(cause, (failure as RouterFailures).throwable)
    }

    /**
     * Builds a RouteRefresher whose observer store has a parent holding the observer set, whose
     * listener appends to the given list, and whose retry counter starts at the given number of
     * attempts. The Unconfined scope runs launched work in the calling thread, so its effects are
     * visible as soon as invoke returns.
     */
    private fun refresher(attempts: Int, listener: MutableList<RefreshResult>) = RouteRefresher(StateStore(LinkedHashSet(), StateStore(java.util.concurrent.CopyOnWriteArraySet())),
        app.helper.RefreshListener { listener.add(it) }, StateStore(), RetryCounter().apply { this.attempts = attempts }, CoroutineScope(Dispatchers.Unconfined))

    @Test
    fun refreshResultSetsTheStateOrRetries() {
        val results = ArrayList<RefreshResult>()
        val route = NavRoute(DirectionsRoute.fromJson("{}"), "r1")
        val ok = refresher(0, results)
        val success = RefreshResult(RefreshState(4, route), arrayListOf())
        // A RefreshState code of 4 sets the state to FINISHED_SUCCESS and passes the result to the
        // listener.
        DispatchTask(3, ok, listOf(route)).invoke(success)
        assertEquals("FINISHED_SUCCESS", (ok.stateHolder as StateStore).state)
        assertEquals(listOf(success), results)

        val retry = refresher(0, results)
        // Code 2 with the counter at 0 leaves the state null, raises attempts to 1 and queues one
        // more request, without calling the listener.
        DispatchTask(3, retry, listOf(route)).invoke(RefreshResult(RefreshState(2, route), arrayListOf()))
        assertNull((retry.stateHolder as StateStore).state)
        assertEquals(1, (retry.retryCounter as RetryCounter).attempts)
        assertEquals(1, retry.requests.size)

        val exhausted = refresher(2, results)
        // With the counter already at 2, the same code ends in FINISHED_FAILED and resets attempts
        // to 0.
        DispatchTask(3, exhausted, listOf(route)).invoke(RefreshResult(RefreshState(2, route), arrayListOf()))
        assertEquals("FINISHED_FAILED", (exhausted.stateHolder as StateStore).state)
        assertEquals(0, (exhausted.retryCounter as RetryCounter).attempts)
        // The results list is shared: the success from the first refresher plus the failed result
        // from this one, with nothing from the retry case, makes 2.
        assertEquals(2, results.size)
    }

    @Test
    fun newlyRefreshedRoutesReachTheObserversOnce() {
        val results = ArrayList<RefreshResult>()
        val seen = ArrayList<List<NavRoute>>()
        val refresher = refresher(0, results)
        (refresher.observerState as StateStore).parent!!.entries.add(RefreshObserver { seen.add(it) })
        val route = NavRoute(DirectionsRoute.fromJson("{}"), "r1")
        val success = RefreshResult(RefreshState(4, route), arrayListOf())
        // The same success arrives twice. The observers see the route list once, but the listener
        // gets both results.
        repeat(2) { DispatchTask(3, refresher, listOf(route)).invoke(success) }
        assertEquals(listOf(listOf(route)), seen)
        assertEquals("FINISHED_SUCCESS", (refresher.stateHolder as StateStore).state)
        assertEquals(listOf(success, success), results)
    }

    @Test
    fun shieldFailureFallsBackAndTheShieldJobRuns() {
        val legacy = LegacyShield("https://shield/legacy")
        // Case 10 gets an error from the newer shield source and falls back to the legacy shield
        // passed to invoke. The outcome pairs that shield with an error carrying the new source's
        // URL and the original message.
        val outcome = DispatchTask(10, shieldsource.ShieldSource { "https://shield/new" }, ExpectedFactory.createError<String, Any>("404"))
            .invoke(legacy) as Expected<*, *>
        val value = outcome.value as ShieldOutcome
        assertSame(legacy, value.shield)
        assertEquals("https://shield/new 404", value.error.url + " " + value.error.message)

        val got = ArrayList<List<*>>()
        // The dispatcher holder is created lazily on an Unconfined scope, and the trailing lambda
        // collects whatever the controller emits.
        val controller = maneuver.ManeuverController(maneuver.ManeuverController.ShieldBuilder(lazy { dispatch.DispatcherHolder(CoroutineScope(Dispatchers.Unconfined)) }), null) { got.add(it) }
        val maneuvers = listOf("turn left")
        // Case 20 passes the maneuver list straight to the controller's callback, unchanged.
        DispatchTask(20, controller, Navigation(NavigationOptions(context, "token"))).run(maneuvers)
        assertEquals(listOf(maneuvers), got)
    }

    @Test
    fun speechQueueAndVoiceRouteChange() {
        val player = player.SpeechPlayer()
        val key = SpeechKey()
        val hello = SpeechAnnouncement("hello")
        // Case 23 queues the announcement under the key.
        DispatchTask(23, player, key).run(SpeechValue(hello))
        // Case 22 removes the key only when the queued announcement matches the captured one;
        // "other" doesn't match, so the entry stays.
        DispatchTask(22, player, SpeechAnnouncement("other")).run(key)
        assertEquals(1, player.queue.size)
        // With the announcement the entry was queued with, case 22 removes it.
        DispatchTask(22, player, hello).run(key)
        assertTrue(player.queue.isEmpty())

        val voice = VoiceController()
        voice.announcementHolder.value = VoiceAnnouncement("a")
        voice.pendingInstruction = "p"
        // Case 21 copies the route's segments into the controller, disables it, and clears both
        // the held announcement and the pending instruction.
        DispatchTask(21, voice, NavRoute(DirectionsRoute.fromJson("{}"), null, null, "r", segments = listOf("s1"))).run(Unit)
        assertEquals(listOf("s1"), voice.segments)
        assertFalse(voice.isEnabled)
        assertNull(voice.announcementHolder.value)
        assertNull(voice.pendingInstruction)
    }

    @Test
    fun replayResetUsesTheLastLocationOnlyWithPermission() {
        val navigation = Navigation(NavigationOptions(context, null))
        val session = ReplayTripSession()
        val last = Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.0; time = 5 }
        // The shadowed LocationManager now reports a GPS fix with latitude 1.0 as its last known
        // location.
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last)
        // No location permission has been granted yet, so the reset ignores that fix but still
        // starts the replayer.
        DispatchTask(18, session, navigation).onReset()
        assertNull(session.lastLocation)
        assertTrue(navigation.replayer().playing)

        // Once ACCESS_FINE_LOCATION is granted, the same reset copies the last known fix into the
        // session.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        DispatchTask(18, session, navigation).onReset()
        assertEquals(1.0, session.lastLocation!!.latitude, 0.0)

        val task = SessionTask()
        // Case 17 with a navigation and a session task starts the task on reset.
        DispatchTask(17, navigation, task).onReset()
        assertTrue(task.started)
    }

    @Test
    fun locationServiceAndSettingsFailure() {
        val service = LocationServiceImpl()
        // Case 14 creates a tracking client with the given lifecycle mode and stores it in the
        // service under the captured name "gps". The returned client is the same object that gets
        // stored.
        val client = DispatchTask(14, service, "gps").invoke(BaseLiveTrackingClient.LifecycleMode.Background) as BaseLiveTrackingClient
        assertEquals(BaseLiveTrackingClient.LifecycleMode.Background, service.clients["gps"]!!.lifecycleMode)
        assertSame(client, service.clients["gps"])

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = Result()
        val handler = location.LocationHandler(activity)
        // Three failures go to the same sink. Status 8502 replies SERVICE_STATUS_DISABLED, while
        // status 6 and an exception that is not a ResolvableError both reply SERVICE_STATUS_ERROR.
        DispatchTask(0, handler, result).onFailure(api.ResolvableError(api.ResolvableError.Status(8502), null))
        DispatchTask(0, handler, result).onFailure(api.ResolvableError(api.ResolvableError.Status(6), null))
        DispatchTask(0, handler, result).onFailure(RuntimeException())
        assertEquals(listOf("SERVICE_STATUS_DISABLED", "SERVICE_STATUS_ERROR", "SERVICE_STATUS_ERROR"), result.calls.map { it[0] })
        // The second reply, the one for status 6, carries this fixed message.
        assertEquals("Could not resolve location request", result.calls[1][1])
    }

    @Test
    fun componentsGivePlatformValuesAndRunFactories() {
        // The container resolves Context to the Robolectric application, for both the version
        // entries and the factory below.
        val container = SharedBuilder(mapOf(Context::class.java to context))
        val sdk = DispatchTask(5, "target-sdk", com.mapbox.common.location.a_2(19)).create(container) as version.VersionEntry
        assertEquals(context.applicationInfo.targetSdkVersion.toString(), sdk.value)
        // The "device" entry comes back as an empty string.
        assertEquals("", (DispatchTask(5, "device", com.mapbox.common.location.a_2(21)).create(container) as version.VersionEntry).value)
        val minSdk = DispatchTask(5, "min-sdk", com.mapbox.common.location.a_2(20))
        assertEquals(context.applicationInfo.minSdkVersion.toString(), (minSdk.create(container) as version.VersionEntry).value)
        val runningSdk = Build.VERSION.SDK_INT
        // SDK_INT is a static field, so it is forced to 23 here and restored in finally; otherwise
        // later tests in the same JVM would see the wrong level. The empty result matches
        // ApplicationInfo.minSdkVersion being available only from API level 24.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 23)
        try {
            assertEquals("", (minSdk.create(container) as version.VersionEntry).value)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", runningSdk)
        }
        val component = object : RegisteredComponent { override val factory = InstanceFactory { it.get(Context::class.java)!! } }
        // Case 6 calls the component's factory with the container, which returns the Context the
        // container holds.
        assertSame(context, DispatchTask(6, "name", component).create(container))
    }

    @Test
    fun messagingTasksFinishAndReply() {
        val requests = TokenRequests()
        (requests.pending as PendingMap)["k"] = "request"
        val task = Tasks.forResult<Any>("token")
        // Case 4 returns the completed task unchanged and removes the pending request stored under
        // "k".
        assertSame(task, DispatchTask(4, requests, "k").then(task))
        assertTrue(requests.pending.isEmpty())

        val worker = IntentWorker()
        val intent = Intent("x")
        worker.running.add(intent)
        // Case 2 removes the captured intent from the worker's running set once the task
        // completes.
        DispatchTask(2, worker, intent).onComplete(task)
        assertTrue(worker.running.isEmpty())

        val result = Result()
        DispatchTask(3, null, result).onComplete(task)
        // The successful task replies success with "token". The failed one replies error code
        // "firebase_messaging", with the exception message both as the message and inside the
        // details map, where the code is "unknown".
        DispatchTask(3, null, result).onComplete(Tasks.forException(IllegalStateException("no")))
        assertEquals(listOf("success", "token"), result.calls[0])
        assertEquals(listOf("firebase_messaging", "no", mapOf("code" to "unknown", "message" to "no")), result.calls[1])
    }

    @Test
    fun observersHearAStateUpdateOnlyWhenAsked() {
        val registry = ObserverRegistry()
        val heard = ArrayList<StateUpdate>()
        registry.observers.add(observer.RegistryObserver { heard.add(it) })
        val update = StateUpdate(1)
        // Invoking with false doesn't notify; only the call with true reaches the observer, so it
        // hears the update exactly once.
        DispatchTask(0, registry, update).invoke(false)
        DispatchTask(0, registry, update).invoke(true)
        assertEquals(listOf(update), heard)
    }
}
