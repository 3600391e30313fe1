/*
 * Routes several unrelated callbacks through one class: caseId picks the branch in invoke, apply
 * and onFailure, while a, b and run ignore it. a saves a freshly fetched messaging token and
 * announces it when it changed. b logs an event and builds a caseId-5 instance that apply uses to
 * write the event rows, then asks the scheduler to upload. apply case 4 reads stored events back,
 * reassembling chunked payloads. The last apply branch turns dropped-event counts and database
 * size into a metrics object. invoke handles a picked route, a failed fallback request, or a
 * refreshed primary route.
 */
package app.map.route


import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch

import w1.EventBuilder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import store.EventStore
import store.StoreFunction
import app.navigation.state.NavigationState
import transport.TransportContext
import events.DropReason
import com.google.android.gms.tasks.Tasks

/**
 * Shared callback object: [caseId] selects the operation that runs, while [primary],
 * [secondary] and [tertiary] hold the values that operation works on.
 */
class DispatchCallback(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseId: Int
) : Expected.Transformer<Any?, Any?>, M2.SuccessContinuation, d2.CriticalWork, StoreFunction<Any?, Any?>, OnFailureListener, QueryFeaturesCallback {

    /**
     * Receives the new token and stores it under a key built from subtype and senderId. When there
     * is no earlier token (tertiary) or the token differs from it, a NEW_TOKEN intent is fired.
     * The token is returned as a completed task either way.
     */
    override fun a(`object`: Any?): Task<Any?> {
        val firebaseMessaging = primary as FirebaseMessaging
        val senderId = secondary as String?
        val triggeredResult = tertiary as M3.StoredToken?
        val token = `object` as String
        val tokenStore = FirebaseMessaging.d(firebaseMessaging.b)
        val subtype = firebaseMessaging.e()
        val appVersion = firebaseMessaging.i.a()
        // Locking on the token store makes concurrent writers take turns on its preferences.
        synchronized(tokenStore) {
            val serializedToken = M3.StoredToken.a(token, appVersion, System.currentTimeMillis())
            // If serialization returns null, nothing is written, but the change check and intent
            // below still run.
            if (serializedToken != null) {
                val sharedPreferencesEdit = (tokenStore.p as SharedPreferences).edit()
                sharedPreferencesEdit.putString(A3.TokenKeys.b(subtype, senderId), serializedToken)
                // commit writes synchronously, so the write has finished before the lock is
                // released.
                sharedPreferencesEdit.commit()
            }
        }
        // If the same token arrives again, it is stored but no intent is fired.
        if (triggeredResult == null || !token.equals(triggeredResult.a)) {
            val app = firebaseMessaging.a
            app.a()
            // Only the app named "[DEFAULT]" gets the intent; other app instances are skipped
            // silently.
            if ("[DEFAULT]" == app.b) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    app.a()
                    Log.d(
                        "FirebaseMessaging",
                        "Invoking onNewToken for app: " + app.b
                    )
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                M3.IntentForwarder(firebaseMessaging.b).b(intent)
            }
        }
        // Tasks.forResult yields an already completed task, so the next continuation gets the
        // token at once.
        return Tasks.forResult(token)
    }

    /**
     * The event row is written first and the upload is scheduled only after that returns; null is
     * the result for the work runner.
     */
    override fun b(): Any? {
        val scheduler = primary as a2.EventUploader
        val sQLiteEventStore = scheduler.eventStore as EventStore
        val transportContext = secondary as TransportContext
        val eventInternal = tertiary as V1.Event

        // The log tag comes from Results.o, and the message is built only when debug logging is on
        // for it.
        val tag = r9.Results.o("SQLiteEventStore")
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(
                tag,
                "Storing event with priority=" + transportContext.c +
                        ", name=" + eventInternal.a +
                        " for destination " + transportContext.a
            )
        }
        // The arguments are reordered for case 5, which reads primary as the store, secondary as
        // the event and tertiary as the context, unlike this method's own fields. The Long cast
        // matches case 5's result: the new row id, or -1 when the event was dropped.
        sQLiteEventStore.d(DispatchCallback(sQLiteEventStore, eventInternal, transportContext, 5)) as Long
        scheduler.a.a(
            transportContext,
            1,
            false
        )
        return null
    }

    /**
     * When a result is folded, only caseId 0 and 2 are named; any other id falls to the
     * route-update branch.
     */
    override fun invoke(obj: Any?): Any? {
        when (caseId) {
            // A route was picked: make it primary or switch the selection.
            0 -> {
                val value = obj as P7.ClickedRoute
                val selected = value.route
                val instance = primary as MapRouteController
                // Clicking the route that is already primary does not reorder anything; store
                // access a gets the clicked Point instead.
                val isCurrentPrimary = selected == instance.stateHolder.primaryRoute
                val provider = instance.navigationProvider
                if (!isCurrentPrimary) {
                    // The picked route goes first and the others keep their order, e.g. routes [A,
                    // B, C] with C picked give [C, A, B].
                    val list = arrayListOf(selected)
                    val routesResult = instance.routesResult
                    // routeIndex stays null when there is no routes result or no place entry for
                    // the picked route's id.
                    var routeIndex: Int? = null
                    if (routesResult != null) {
                        val entry = routesResult.places.get(selected.id) as U5.RoutePlace?
                        if (entry != null) {
                            routeIndex = entry.a
                        }
                    }
                    for (route in instance.stateHolder.routes) {
                        if ((route as m5.NavigationRoute) != selected) {
                            list.add(route)
                        }
                    }
                    val interceptor = provider.get() as C6.StoreAccess
                    val api = interceptor.store
                    val task = (api.state.navigationState.current() as U6.UiState).navigationState
                    // Preview state replaces the preview routes, and active guidance sets the
                    // active routes with routeIndex or 0 if none was found. In any other state
                    // nothing is dispatched.
                    if (task is NavigationState.RoutePreview) {
                        api.dispatch(c7.SetPreviewRoutes(list))
                    } else if (task is NavigationState.ActiveGuidance) {
                        api.dispatch(if (routeIndex == null) c7.SetActiveRoutes(0, list) else c7.SetActiveRoutes(routeIndex, list))
                    }
                } else {
                    (provider.get() as C6.StoreAccess).a(tertiary as Point)
                }
                return Unit
            }

            // Both failures are merged into one error value: the original request's url and error,
            // then the fallback's url and the message passed in.
            2 -> {
                val errorMessage = obj as String
                val originalRequest = primary as W7.OriginalRequest
                val originalResult = secondary as Expected<*, *>
                val secondaryRequest = tertiary as W7.FallbackRequest

                // trimMargin cuts each line up to its leading '|', and the lone '|' line leaves a
                // blank line between the two sections.
                return ExpectedFactory.createError<X7.RouteRequestFailure, Any>(
                    X7.RouteRequestFailure(
                        originalRequest.a(),
                        """
                        |original request failed with:
                        |url: ${originalRequest.a()}
                        |error: ${originalResult.error}
                        |
                        |fallback request failed with:
                        |url: ${secondaryRequest.b}
                        |error: $errorMessage
                    """.trimMargin()
                    )
                )
            }

            else -> {
                // obj is the list passed on with the update, and tertiary is the current route
                // list.
                val value = obj as List<*>
                val primaryRoute = primary as m5.NavigationRoute
                val owner = secondary as o6.RoutesOwner
                val routes = tertiary as List<*>

                val updatedRoute = m5.NavigationRoute.a(primaryRoute, null, null, 31)
                owner.primaryRoute = updatedRoute
                // owner.d gets the new copy's routing data only after primaryRoute holds that
                // copy.
                owner.d(updatedRoute.routingData)

                // The updated primary route replaces the first entry of the route list.
                val reorderedRoutes = routes.drop(1).toMutableList()
                // E.g. [old, B, C] becomes [updated, B, C]; an empty route list gives [updated].
                reorderedRoutes.add(0, updatedRoute)
                return o6.RoutesUpdate(reorderedRoutes, value)
            }
        }
    }

    /**
     * cacheFull is read once and used both for the drop in case 5 and for code 2 in the metrics
     * branch.
     */
    override fun apply(obj: Any?): Any? {
        val cacheFull = DropReason.CACHE_FULL
        when (caseId) {
            // Reads event rows; non-inline payloads are joined from their stored chunks.
            4 -> {
                // Column layout used below: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 inline payload, 6 code, 7 inline flag.
                val cursor = obj as Cursor
                val client = primary as EventStore
                val list = secondary as ArrayList<Any?>
                val idName = tertiary as TransportContext

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0

                    val builder = EventBuilder()
                    builder.f = HashMap()
                    // A null transport name throws and ends the loop, but events already added
                    // stay in the list.
                    builder.a = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.d = cursor.getLong(2)
                    builder.e = cursor.getLong(3)

                    if (inline) {
                        val enc = cursor.getString(4)
                        // A null encoding column falls back to EventStore.t.
                        val encoding = if (enc == null) {
                            EventStore.t
                        } else {
                            S1.Encoding(enc)
                        }

                        builder.c = V1.EncodedPayload(encoding, cursor.getBlob(5))
                    } else {
                        val enc = cursor.getString(4)
                        val encoding = if (enc == null) {
                            EventStore.t
                        } else {
                            S1.Encoding(enc)
                        }
                        // Non-inline payloads are read from event_payloads ordered by
                        // sequence_num, so chunks join in the order case 5 numbered them.
                        builder.c = V1.EncodedPayload(encoding, client.a()
                            .query(
                                "event_payloads",
                                arrayOf("bytes"),
                                "event_id = ?",
                                arrayOf(id.toString()),
                                null,
                                null,
                                "sequence_num"
                            ).use { cursor ->
                                val blocks = ArrayList<ByteArray>()
                                // The chunk sizes are summed first so the payload array is
                                // allocated once at its exact size. E.g. chunks of 3, 3 and 1
                                // bytes give 7 bytes copied at offsets 0, 3 and 6. With no chunk
                                // rows the payload is empty.
                                var totalLength = 0

                                while (cursor.moveToNext()) {
                                    val bytes = cursor.getBlob(0)
                                    blocks.add(bytes)
                                    totalLength += bytes.size
                                }
                                val payload = ByteArray(totalLength)
                                var offset = 0

                                for (block in blocks) {
                                    System.arraycopy(block, 0, payload, offset, block.size)
                                    offset += block.size
                                }

                                payload
                            })

                    }
                    // The code column can be NULL; then builder.b is left unset.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6)
                    }

                    val event = builder.k()
                    // Every event read here is paired with the same transport context from
                    // tertiary.
                    val persistedEvent = c2.StoredEvent(id, idName, event)
                    list.add(persistedEvent)

                }

                // Results are handed back through the list in secondary; the return value carries
                // nothing.
                return null
            }

            // Stores one event, or drops it when the database has reached its size limit.
            5 -> {
                val sqLiteDatabase = obj as SQLiteDatabase
                val sQLiteEventStore = primary as EventStore
                // Database size is page_count × page_size, e.g. 1000 pages of 4096 bytes is
                // 4,096,000 bytes. At or above the limit r.a, the drop is counted under cacheFull
                // and -1 is returned with no rows written.
                val pageCount = sQLiteEventStore.a().compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
                val pageSize = sQLiteEventStore.a().compileStatement("PRAGMA page_size")
                    .simpleQueryForLong()
                val eventInternal = secondary as V1.Event
                val transportName = eventInternal.a

                if (pageSize * pageCount >= sQLiteEventStore.r.a) {
                    sQLiteEventStore.g(1L, cacheFull, transportName)
                    return -1L
                } else {
                    val idName = tertiary as TransportContext
                    // A context row is created only when none exists yet, and it starts with
                    // next_request_ms 0.
                    var contextId = EventStore.c(sqLiteDatabase, idName)

                    if (contextId == null) {
                        val values = ContentValues()
                        values.put("backend_name", idName.a)
                        values.put("priority", f2.PriorityCodes.a(idName.c))
                        values.put("next_request_ms", 0)

                        if (idName.b != null) {
                            // Base64 flag 0 is the default encoding, with line breaks included.
                            values.put(
                                "extras",
                                Base64.encodeToString(idName.b, 0)
                            )
                        }

                        // The new context's row id, as returned by insert, becomes contextId.
                        contextId = (sqLiteDatabase.insert("transport_contexts", null, values))
                    }

                    val eventInternalEncodedPayload = eventInternal.c

                    // r.e is both the inline limit and the chunk size, so a payload of exactly r.e
                    // bytes is still stored inline.
                    val inline =
                        eventInternalEncodedPayload.b.size <= sQLiteEventStore.r.e
                    val eventValues = ContentValues()
                    eventValues.put("context_id", contextId)
                    eventValues.put("transport_name", transportName)
                    eventValues.put("timestamp_ms", eventInternal.d)
                    eventValues.put("uptime_ms", eventInternal.e)
                    eventValues.put("payload_encoding", eventInternalEncodedPayload.a.a)
                    eventValues.put("code", eventInternal.b)
                    eventValues.put("num_attempts", 0)
                    eventValues.put("inline", inline)
                    // Non-inline events keep an empty payload column; their bytes go to
                    // event_payloads below.
                    eventValues.put("payload", if (inline) eventInternalEncodedPayload.b else ByteArray(0))
                    val newEventId = sqLiteDatabase.insert("events", null, eventValues)
                    if (!inline) {
                        var i = 1
                        val chunkSize = sQLiteEventStore.r.e
                        // Chunks = ceil(size / chunkSize). E.g. 10 bytes with chunk size 4 give 3
                        // chunks, [0,4), [4,8) and [8,10), with sequence_num 1, 2 and 3.
                        val chunkCount = Math.ceil(
                            eventInternalEncodedPayload.b.size.toDouble() / chunkSize
                        ).toInt()

                        while (i <= chunkCount) {
                            val startIndex = (i - 1) * chunkSize
                            val endIndex = (i * chunkSize).coerceAtMost(eventInternalEncodedPayload.b.size)
                            val chunk = Arrays.copyOfRange(eventInternalEncodedPayload.b, startIndex, endIndex)

                            val newEventPayloadsValues = ContentValues()
                            newEventPayloadsValues.put("event_id", newEventId)
                            newEventPayloadsValues.put("sequence_num", i)
                            newEventPayloadsValues.put("bytes", chunk)
                            sqLiteDatabase.insert("event_payloads", null, newEventPayloadsValues)
                            i++
                        }
                    }

                    // Each metadata entry becomes its own event_metadata row tied to the new event
                    // id.
                    val metadata = Collections.unmodifiableMap(eventInternal.f)
                    for (entry in metadata.entries) {
                        val eventMetadataValues = ContentValues()
                        eventMetadataValues.put("event_id", newEventId)
                        eventMetadataValues.put("name", entry.key as String?)
                        eventMetadataValues.put("value", entry.value as String?)
                        sqLiteDatabase.insert("event_metadata", null, eventMetadataValues)
                    }

                    // This row id is what b receives through the store's d.
                    return newEventId
                }
            }

            // Collects dropped-event counters and storage stats into the metrics result.
            else -> {
                // Each row holds a transport name, a reason code and a count.
                val cursor = obj as Cursor
                val sQLiteEventStore = primary as EventStore
                val combinedMap = secondary as HashMap<String, MutableList<Any?>>
                val logEventDroppedCounterMetrics = tertiary as j1.MetricsBuilder

                while (cursor.moveToNext()) {
                    val transportName = cursor.getString(0)
                    val reason = cursor.getInt(1)

                    // Codes 0 to 6 map to drop reasons. Any other code, e.g. 9, is logged and
                    // counted as REASON_UNKNOWN.
                    val dropReason = when (reason) {
                        0 -> DropReason.REASON_UNKNOWN
                        1 -> DropReason.MESSAGE_TOO_OLD
                        2 -> cacheFull
                        3 -> DropReason.PAYLOAD_TOO_BIG
                        4 -> DropReason.MAX_RETRIES_REACHED
                        5 -> DropReason.INVALID_PAYLOD
                        6 -> DropReason.SERVER_ERROR
                        else -> {
                            r9.Results.h(
                                "SQLiteEventStore",
                                "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reason
                            )
                            DropReason.REASON_UNKNOWN
                        }
                    }

                    val count = cursor.getLong(2)
                    // Rows are grouped by transport name, so a name seen with two reasons gets one
                    // list with two entries.
                    if (!combinedMap.containsKey(transportName)) {
                        combinedMap[transportName] = ArrayList()
                    }

                    combinedMap[transportName]?.apply { add(Y1.DroppedEvents(count, dropReason)) }
                }

                // Each group becomes one LogSourceMetrics entry, in the map's iteration order.
                for (entry in combinedMap.entries) {
                    (logEventDroppedCounterMetrics.logSourceMetrics as ArrayList<Any?>).add(
                        Y1.LogSourceMetrics(
                            entry.key, Collections.unmodifiableList(entry.value)
                        )
                    )
                }

                // The time window runs from the stored last_metrics_upload_ms to the value from
                // p.b().
                val nextWaitTime: Long = sQLiteEventStore.p.b()
                val sqLiteDatabase: SQLiteDatabase = sQLiteEventStore.a()
                // endTransaction in finally runs even if the read throws; the transaction is then
                // not marked successful.
                sqLiteDatabase.beginTransaction()
                val eventPair: Y1.TimeWindow
                try {
                    eventPair = sqLiteDatabase.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()
                    ).use { eventCursor ->
                        eventCursor.moveToNext()
                        // Only the first row is read, and the moveToNext result is not checked.
                        val timestamp = eventCursor.getLong(0)
                        Y1.TimeWindow(timestamp, nextWaitTime)
                    }
                    sqLiteDatabase.setTransactionSuccessful()
                } finally {
                    sqLiteDatabase.endTransaction()
                }
                logEventDroppedCounterMetrics.window = eventPair

                val pageCount = sQLiteEventStore.a()
                    .compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = sQLiteEventStore.a()
                    .compileStatement("PRAGMA page_size").simpleQueryForLong()
                // Storage size is measured the same way as in case 5, then paired with
                // StoreLimits.f.a.
                val cacheSize: Long = pageCount * pageSize
                val fStatsEventQueueGauges =
                    Y1.StorageMetrics(cacheSize, c2.StoreLimits.f.a)
                logEventDroppedCounterMetrics.storage = Y1.GlobalMetrics(fStatsEventQueueGauges)
                logEventDroppedCounterMetrics.appNamespace =
                    sQLiteEventStore.s.get() as String?
                return Y1.ClientMetrics(
                    logEventDroppedCounterMetrics.window as Y1.TimeWindow,
                    Collections.unmodifiableList(
                        logEventDroppedCounterMetrics.logSourceMetrics as ArrayList<Any?>
                    ),
                    logEventDroppedCounterMetrics.storage as Y1.GlobalMetrics,
                    logEventDroppedCounterMetrics.appNamespace as String?
                )
            }
        }
    }

    /**
     * The query result is passed to AnnotationManagerImpl.a with the latch and reference held in
     * the fields; caseId plays no part.
     */
    override fun run(bindgenResult: Expected<String, List<QueriedFeature>>) {
        AnnotationManagerImpl.a(
            primary as AnnotationManagerImpl,
            secondary as CountDownLatch?,
            tertiary as kotlin.jvm.internal.Ref.ObjectRef<Any?>?,
            bindgenResult
        )
    }

    /**
     * Case 7 hands the failure to GoogleLiveTrackingClient.h, and any other id handles a settings
     * check failure. Outcomes that are not resolved or retried report 3 to the listener.
     */
    override fun onFailure(e: Exception) {
        when (caseId) {
            7 -> GoogleLiveTrackingClient.h(
                primary as LocationClientStartStopCallback?,
                secondary as GoogleLiveTrackingClient?,
                tertiary as BaseLiveTrackingClient.LifecycleMode?,
                e
            )

            else -> {
                val googleLocEngine = primary as t1.SettingsStep
                val callback = tertiary as s1.SettingsOutcomeListener
                // A resolvable failure can only be acted on when a resolution activity was
                // supplied; without one, 3 is reported.
                if (e is m2.ResolvableApiException) {
                    val resolution = secondary as N8.ResolutionActivity?
                    if (resolution == null) {
                        callback.b(3)
                    } else {
                        val rae = e
                        val status = rae.o
                        // Status code 6 means the failure can be resolved by the user.
                        if (status.o == 6) {
                            // rae.a launches the resolution with googleLocEngine.e; if the intent
                            // cannot be sent, 3 is reported.
                            try {
                                rae.a(
                                    resolution,
                                    googleLocEngine.e
                                )
                            } catch (sie: IntentSender.SendIntentException) {
                                callback.b(3)
                            }
                        } else {
                            callback.b(3)
                        }
                    }
                } else {
                    // Any exception that is neither kind would fail this cast. Status 8502 calls h
                    // with googleLocEngine.f, and any other status reports 3.
                    val api =
                        (e as m2.ApiException).o
                    if (api.o == 8502) {
                        googleLocEngine.h(googleLocEngine.f)
                    } else {
                        callback.b(3)
                    }
                }
            }
        }
    }
}
