/*
 * Routes many small callbacks through one class, so that a single object can act as a task
 * continuation, listener, factory, database function or reset hook. Each interface method casts
 * the captured owner and payload to the types its branch needs. Where one method serves several
 * roles, it switches on kind. The paths covered are event-store batch loading and cleanup, replay
 * resets, component creation, route, shield and refresh results, Task-to-channel reporting,
 * location error mapping, arrow layers, maneuver shields and speech queues. The class keeps no
 * state of its own: everything lives in owner and payload. A kind paired with the wrong objects
 * fails at the first cast.
 */
package app.map.route

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import api.ResolvableError
import arrowstate.ArrowUpdate
import channel.MethodResult
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.Metadata
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.LoggingLevel
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LocationServiceImpl
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.navigator.RouterOrigin
import components.InstanceFactory
import components.RegisteredComponent
import counter.RetryCounter
import dispatch.DispatcherHolder
import events.DropReason
import handlers.PointHandler
import app.routing.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import logging.LogLevels
import logging.NavLogger
import maneuver.ManeuverController
import maneuverjob.ManeuverShieldJob
import navigation.Navigation
import navigation.ResetCallback
import observable.StateStore
import observer.ObserverRegistry
import observer.RegistryObserver
import pending.PendingMap
import permissions.LocationPermissions
import player.SpeechPlayer
import priority.Priority
import refresh.RefreshJob
import refresh.RefreshLauncher
import app.helper.RefreshListener
import refresh.RefreshResult
import refresh.RefreshState
import refresher.RefreshObserver
import refresher.RouteRefresher
import replay.LastLocationListener
import replay.ReplayTripSession
import requests.IntentWorker
import requests.TokenRequests
import arrow.ArrowHelper
import routes.FailureCallback
import routes.NavRoute
import routes.RouterFailures
import routes.RoutesCallback
import session.SessionTask
import shared.SharedBuilder
import shield.LegacyShield
import shield.ShieldError
import shield.ShieldOutcome
import shieldsource.ShieldSource
import speech.SpeechAnnouncement
import speech.SpeechKey
import speech.SpeechValue
import state.StateUpdate
import store.EventStore
import store.MetadataEntry
import store.StoreFunction
import sync.CriticalSection
import transport.TransportContext
import upload.Uploader
import voice.VoiceAnnouncement
import voice.VoiceController
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * kind picks the branch inside the multi-role methods. owner and payload carry that branch's
 * inputs, so the three constructor values must match each other.
 */
class DispatchTask(val kind: Int, val owner: Any?, val payload: Any?) : Expected.Transformer<Any, Any>, Expected.Action<Any>,
    OnCompleteListener<Any>, OnFailureListener, Continuation<Any, Any>, InstanceFactory<Any>, CriticalSection<Any?>,
    StoreFunction<SQLiteDatabase, Any>, ResetCallback
{

    // Ignores kind. It forwards payload to every observer of the owner registry, and only when
    // bool is true.
    operator fun invoke(bool: Boolean) {
        val registry = owner as ObserverRegistry
        if (bool)
        {
            // Iterating a CopyOnWriteArraySet walks a snapshot, so observers added or removed
            // during the loop do not affect this pass.
            for (observer in registry.observers as CopyOnWriteArraySet<RegistryObserver>)
            {
                observer.onChanged(payload as StateUpdate)
            }
        }
    }

    // Loads up to batchSize events for the context's priority and tops the batch up from the other
    // priorities. It then attaches stored metadata to each event and returns the list in load
    // order.
    override fun apply(database: SQLiteDatabase): Any {
        val store = owner as EventStore
        val config = store.config
        val batchSize = config.batchSize
        val context = payload as TransportContext
        val list = store.loadEvents(database, context, batchSize)

        // Fill the rest of the batch with events of the other priorities
        for (priority in Priority.values())
        {
            if (priority != context.priority)
            {
                val size = list.size
                // Example: with batchSize 100, a first load of 70 leaves 30 for the next priority.
                // If that load returns 30, the next pass computes 0 and stops.
                val remaining = config.batchSize - size
                if (remaining <= 0) break

                // The builder copies the backend name and extras, so the extra load differs from
                // the original context only in priority.
                val builder = TransportContext.builder()
                builder.setBackendName(context.backendName)
                if (priority == null) throw NullPointerException("Null priority")
                builder.priority = priority
                builder.extras = context.extras
                list.addAll(store.loadEvents(database, builder.build(), remaining))
            }
        }

        val metadata = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds a clause such as event_id IN (3,7,9) from the ids of the events just loaded.
        val selection = StringBuilder("event_id IN (")
        for (index in 0 until list.size)
        {
            selection.append(list[index].id)
            // A comma goes only between ids, never after the last one.
            if (index < list.size - 1) selection.append(',')
        }
        selection.append(')')

        // The column order here fixes the indexes read below: 0 is the event id, 1 is the name and
        // 2 is the value.
        val cursor: Cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
            null, null, null, null)
        try {
            while (cursor.moveToNext())
            {
                val id = cursor.getLong(0)
                // Groups metadata rows by event id and creates the set the first time an id is
                // seen.
                var set = metadata[id]
                if (set == null)
                {
                    set = HashSet()
                    metadata[id] = set
                }
                set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }

        // A list iterator lets set() replace each event in place, keeping the batch order.
        val iterator = list.listIterator()
        while (iterator.hasNext())
        {
            val event = iterator.next()
            // Events with no metadata rows stay in the list unchanged.
            if (!metadata.containsKey(event.id)) continue

            val eventBuilder = event.event.toBuilder()
            val id = event.id
            for (entry in metadata[id]!!)
            {
                eventBuilder.addMetadata(entry.name, entry.value)
            }
            val rebuilt = eventBuilder.build()
            // The stored event is replaced by one carrying the same id and the rebuilt event with
            // its metadata added.
            iterator.set(PersistedEventFactory.create(id, event, rebuilt))
        }
        return list
    }

    // Kind 11 deletes events by id. Every other kind records the payload's per-source counts as
    // dropped events. Both return null.
    override fun execute(): Any? {
        when(kind)
        {
            11 -> {
                val store = (owner as Uploader).eventStore as EventStore
                val ids = payload as Iterable<*>
                // An empty id collection issues no statement at all.
                if (ids.iterator().hasNext())
                {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = owner as Uploader
                // Each map entry pairs a log source with a count, and each one is recorded under
                // the INVALID_PAYLOD reason.
                for (entry in (payload as HashMap<*, *>).entries)
                {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val logSource = entry.key as String
                    (uploader.metricsStore as EventStore).recordDropped(count, reason, logSource)
                }
                return null
            }
        }
    }

    // Kind 17 resumes the replayer and then starts the payload session. Otherwise the reset asks
    // for a last known location when permissions are granted, and only warns when they are not.
    override fun onReset() {
        when(kind)
        {
            17 -> {
                (owner as Navigation).replayer().play()
                (payload as SessionTask).start()
            }
            else -> {
                val session = owner as ReplayTripSession
                val navigation = payload as Navigation
                val context = navigation.options.applicationContext
                if (LocationPermissions.areGranted(context))
                {
                    com.google.android.gms.internal.auth.m_2.o(context.applicationContext).a(LastLocationListener(0, session))
                }
                else if (LogLevels.isEnabled(NavLogger.level(), LoggingLevel.WARNING))
                {
                    // The warning is built only when WARNING is enabled for the current log level.
                    NavLogger.logW("Location permissions have not been accepted. If this is intentional, disable this warning with ReplayRouteSessionOptions.locationResetEnabled.",
                        "MapboxReplayRouteTripSession")
                }
                // Playback resumes in both cases, so missing permissions only skip the location
                // reset.
                navigation.replayer().play()
            }
        }
    }

    // Kind 5 builds a VersionEntry named by owner, with a value derived from the device or app.
    // Other kinds delegate to the registered component's factory.
    override fun create(container: SharedBuilder): Any {
        when(kind)
        {
            5 -> {
                val context = container.get(Context::class.java) as Context
                // Case 19 gives the target SDK, 20 the min SDK, 21 a device-type label and any
                // other value the installer package. Each falls back to an empty string when the
                // data is unavailable.
                val value: String = when ((payload as com.mapbox.common.location.a_2).o)
                {
                    19 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    20 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        // minSdkVersion exists from API 24 on; below that the value is an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) applicationInfo.minSdkVersion.toString() else ""
                    }
                    21 -> {
                        val sdk = Build.VERSION.SDK_INT
                        // The first matching feature wins, so a device reporting both television
                        // and automotive yields tv. The embedded check runs only on API 26 and
                        // above.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
                        else if (sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
                        else ""
                    }
                    else -> {
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        // With no installer recorded, the value is empty. Otherwise the installer
                        // name passes through FirebaseCommonRegistrar.a.
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return version.VersionEntry(owner as String, value)
            }
            else -> {
                val name = owner as String
                val component = payload as RegisteredComponent
                try {
                    // The trace section is named after the component. finally ends it even if the
                    // factory throws, keeping begin and end balanced on this thread.
                    Trace.beginSection(name)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    // Drops the pending entry for this key once the task finishes and returns the same task, so
    // later steps in the chain see its original outcome.
    override fun then(task: Task<Any>): Any {
        val requests = owner as TokenRequests
        val key = payload as String
        // Locking the requests object makes the removal exclusive with other code that
        // synchronizes on it.
        synchronized(requests) {
            (requests.pending as PendingMap).remove(key)
            return task
        }
    }

    override fun invoke(value: Any): Any {
        when(kind)
        {
            // Kind 0 ignores value and passes the payload point to the handler from the owner's
            // navigation provider.
            0 -> {
                ((owner as MapRouteController).navigationProvider.get() as PointHandler).handle(payload as Point)
                return Unit
            }
            // Kind 7 logs the failed annotation update and resumes the waiting coroutine with an
            // error Expected carrying the message.
            7 -> {
                val error = value as String
                val route = owner as NavRoute
                val continuation = payload as kotlin.coroutines.Continuation<Any>
                NavLogger.logE("Annotations update failed for route with ID '" + route.id + "'. Reason: " + error, "MapboxNativeNavigatorImpl")
                continuation.resume(ExpectedFactory.createError<String, Any>(error))
                return Unit
            }
            // Kind 8 reads metadata from the first route only, for logging. It stays null when the
            // list is empty or the route has no response.
            8 -> {
                val routes = value as List<*>
                val route = routes.firstOrNull() as NavRoute?
                var metadata: Metadata? = null
                if (route != null)
                {
                    val directionsResponse: DirectionsResponse? = route.directionsResponse
                    if (directionsResponse != null) metadata = directionsResponse.metadata()
                }
                NavLogger.logD("Response metadata: $metadata", "RouterWrapper")

                val origin = B1_2.m(payload as RouterOrigin)
                (owner as RoutesCallback).onRoutesReady(routes, origin)
                return Unit
            }
            // Kind 9 wraps the throwable into a failure whose message includes the payload text,
            // then hands it to the owner callback.
            9 -> {
                val throwable = value as Throwable
                val failure = RouterFailures.create("failed for response: ${payload as String?}", throwable, null, 12)
                (owner as FailureCallback).onFailed(failure)
                return Unit
            }
            // Kind 10 requires the payload Expected to hold an error, and !! throws if it does
            // not. The shield and its error are returned together as a value, not as an error.
            10 -> {
                val legacyShield = value as LegacyShield
                val url = (owner as ShieldSource).url()
                val error = (payload as Expected<*, *>).error
                val message = error!! as String
                val shieldError = ShieldError(url, message, true)

                return ExpectedFactory.createValue<Any, ShieldOutcome>(ShieldOutcome(legacyShield, shieldError))
            }
            // Kind 14 delegates to LocationServiceImpl.b with the service, payload string and
            // lifecycle mode.
            14 -> {
                val mode = value as BaseLiveTrackingClient.LifecycleMode
                return LocationServiceImpl.b(owner as LocationServiceImpl, payload as String, mode)
            }
            else -> {
                // Any other kind handles a refresh result. It notifies observers of newly
                // refreshed routes, records the final state, and decides whether to retry or
                // reschedule.
                val result = value as RefreshResult
                val refresher = owner as RouteRefresher
                val routes = payload as List<*>
                val observerState = refresher.observerState as StateStore
                val refreshed = ArrayList<NavRoute>()
                val primary = result.primary
                val seenIds = observerState.entries as LinkedHashSet<Any?>
                val status = primary.status
                // Only status 4 counts as refreshed. seenIds.add returns false for an id already
                // stored, so each route id is reported at most once while the set keeps it.
                if (status == 4)
                {
                    val route = primary.route
                    if (seenIds.add(route.id)) refreshed.add(route)
                }
                val alternatives = result.alternatives
                for (state in alternatives as ArrayList<RefreshState>)
                {
                    if (state.status == 4)
                    {
                        val route = state.route
                        if (seenIds.add(route.id)) refreshed.add(route)
                    }
                }
                // Observers are contacted only when at least one new route was collected.
                if (!refreshed.isEmpty())
                {
                    // Each observer in the parent store is told of the newly refreshed routes.
                    val iterator = ((observerState.parent as StateStore).entries as CopyOnWriteArraySet<*>).iterator()
                    while (iterator.hasNext()) (iterator.next() as RefreshObserver).onRoutesRefreshed(refreshed)
                }

                // A successful result sets FINISHED_SUCCESS and reports it. Nothing is rescheduled
                // on that path.
                val success = result.isSuccessful()
                val listener = refresher.resultListener as RefreshListener
                val stateStore = refresher.stateHolder as StateStore
                if (success)
                {
                    stateStore.setState("FINISHED_SUCCESS", null)
                    listener.onResult(result)
                }
                else
                {
                    val retryCounter = refresher.retryCounter as RetryCounter
                    // Retry only when some route ended with status 2 and fewer than two attempts were made
                    kotlin.run check@{
                        // A retry is considered when the primary status is 2, or when any
                        // alternative has status 2. Otherwise control leaves the block and falls
                        // through to the failure path.
                        if (status != 2)
                        {
                            if (alternatives.isEmpty()) return@check
                            val iterator = alternatives.iterator()
                            do {
                                if (!iterator.hasNext()) return@check
                            } while ((iterator.next() as RefreshState).status != 2)
                        }
                        // Example: with attempts at 0 or 1, a job with the last argument 1 is
                        // launched and nothing is reported yet. At 2, the result is reported as a
                        // failure.
                        if (retryCounter.attempts < 2)
                        {
                            val job = RefreshJob(refresher, routes, null, 1)
                            (refresher.scope as CoroutineScope).launch(block = RefreshLauncher(refresher, job, null))
                            return Unit
                        }
                    }
                    // The failure path reports the result, resets the attempt count to 0 and
                    // launches a job with the last argument 0.
                    stateStore.setState("FINISHED_FAILED", null)
                    listener.onResult(result)
                    retryCounter.attempts = 0
                    val job = RefreshJob(refresher, routes, null, 0)
                    (refresher.scope as CoroutineScope).launch(block = RefreshLauncher(refresher, job, null))
                }
                return Unit
            }
        }
    }

    // Kind 2 tells the worker that the intent's task is done. Other kinds forward the task outcome
    // to the payload channel result.
    override fun onComplete(task: Task<Any>) {
        when(kind)
        {
            2 -> {
                (owner as IntentWorker).finishTask(payload as Intent)
            }
            else -> {
                val successful = task.isSuccessful
                val result = payload as MethodResult
                if (successful) result.success(task.result)
                else {
                    val e = task.exception

                    // The error code is the exception message, or null when there is no exception.
                    // The details map always carries code unknown plus a message.
                    val code = e?.message
                    val message = HashMap<String, Any?>()
                    message["code"] = "unknown"

                    if (e != null) {
                        message["message"] = e.message
                    } else {
                        message["message"] = "An unknown error has occurred."
                    }

                    result.error("firebase_messaging", code, message)
                }
            }
        }
    }

    // Maps a location failure onto the payload result, using the owner's activity for any
    // resolution dialog.
    override fun onFailure(e: Exception) {
        val handler = owner as location.LocationHandler

        val n = e is ResolvableError
        val result = payload as MethodResult

        if(n)
        {
            val error = e as ResolvableError
            val statusCode: Int = error.status.statusCode

            // Status 6 starts the resolution flow with request code 4097 and reports nothing here.
            // If the intent cannot be sent, an error is reported instead.
            if (statusCode == 6) {
                try {
                    error.startResolution(handler.activity, 4097)
                    return
                } catch (sendEx: IntentSender.SendIntentException) {
                    result.error(
                        "SERVICE_STATUS_ERROR",
                        "Could not resolve location request",
                        null
                    )
                    return
                }
            }
            // Status 8502 is reported as location services being disabled.
            if (statusCode == 8502) {
                val errorMessage =
                    "Failed to get location. Location services disabled"

                result.error("SERVICE_STATUS_DISABLED", errorMessage, null)
                return
            }

            return
        }

        // Exceptions that are not ResolvableError all get the same generic error.
        result.error(
            "SERVICE_STATUS_ERROR",
            "Unexpected error type received",
            null
        )
    }

    // Kind 1 updates arrow layers. Kind 20 launches shield loading, 21 resets voice state for a
    // new route, 22 removes a queued speech entry, and any other kind queues one.
    override fun run(value: Any) {
        when(kind)
        {
            1 -> {
                val update = value as ArrowUpdate
                val style = payload as Style
                for (pair in update.layerVisibilities as List<Pair<*, *>>)
                {
                    val layerId = pair.first as String
                    val visibility = pair.second as Visibility
                    val layer: Layer? = LayerUtils.getLayer(style, layerId)
                    // Missing layers are skipped, and a layer already at the wanted visibility is
                    // left untouched.
                    if (layer == null || layer.visibility == visibility) continue
                    layer.visibility(visibility)
                }
                val headFeature: Feature? = update.headFeature
                // Each arrow source is updated only when the update supplies a feature for it.
                if (headFeature != null) ArrowHelper.setSourceFeature(style, "mapbox-navigation-arrow-head-source", headFeature)
                val shaftFeature: Feature? = update.shaftFeature
                if (shaftFeature != null) ArrowHelper.setSourceFeature(style, "mapbox-navigation-arrow-shaft-source", shaftFeature)
            }
            20 -> {
                val maneuvers = value as List<*>
                val controller = owner as ManeuverController
                val accessToken = (payload as Navigation).options.accessToken
                val callback = com.mapbox.navigation.core.telemetry.events.a_2(8, controller)
                val shieldBuilder = controller.shieldBuilder
                ((shieldBuilder.lazyValue as Lazy<*>).value as DispatcherHolder).scope.launch(
                    block = ManeuverShieldJob(maneuvers, callback, shieldBuilder, accessToken, controller.shieldOptions, controller.shieldCallback, null))
            }
            21 -> {
                val controller = owner as VoiceController
                val job = controller.job

                // Cancelling the previous job first keeps work started for an older route from
                // running on after the switch.
                job?.cancel(null)

                val route = payload as NavRoute?
                controller.route = route
                val segments: List<*>? = route?.segments
                // With no route, the controller gets an empty segment list instead of null.
                controller.updateSegments(segments ?: emptyList<Any>())
                controller.setEnabled(false)

                val holder: ValueHolder = controller.announcementHolder
                val announcement = holder.value as VoiceAnnouncement?
                val instruction: VoiceInstructions? = controller.lastInstruction
                if (announcement == announcement) holder.value = null
                if (controller.lastInstruction == instruction) controller.lastInstruction = null
                controller.pendingInstruction = null
            }
            // The entry is removed only if it still holds this announcement, so a newer value
            // stored under the same key survives.
            22 -> {
                val key = value as SpeechKey
                val player = owner as SpeechPlayer
                val announcement = payload as SpeechAnnouncement
                val queue = player.queue
                val current = queue[key] as SpeechValue?
                if (current?.announcement == announcement) queue.remove(key)
            }
            else -> {
                val speechValue = value as SpeechValue
                val queue = (owner as SpeechPlayer).queue
                // Storing under the payload key replaces any earlier value for that key.
                queue.put(payload as SpeechKey, speechValue)
            }
        }
    }
}
