/*
 * Exercises DispatchCallback, whose constructor takes three captured objects and then a kind
 * number that selects its job, across unrelated callbacks. These cover choosing a clicked route,
 * combining routing errors and replacing the primary route, saving and broadcasting a new
 * messaging token, storing, scheduling, reading and deleting events in an SQLite event store,
 * building client metrics from dropped-event rows, handing on an annotation query result, and
 * reacting to location and settings failures. DispatchTask runs the store transactions and uploads
 * alongside it. The store helper fixes the clock at 42 and the namespace at ns, so metrics can be
 * checked exactly.
 */
package app.map.route

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.navigation.state.NavigationState
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import events.DropReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import priority.Priority
import store.EventStore
import transport.TransportContext
import java.util.concurrent.CountDownLatch
import java.util.function.Supplier

@RunWith(RobolectricTestRunner::class)
class DispatchCallbackTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val a = m5.NavigationRoute("a", null)
    private val b = m5.NavigationRoute("b", null)

    /**
     * Builds a controller whose store reports the given navigation state, with routes a then b set
     * and b placed at index 1 in the routes result; the returned store records every dispatched
     * action.
     */
    private fun controller(state: NavigationState): Pair<MapRouteController, C6.StoreAccess.Store> {
        val store = C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(U6.UiState(state, null))))
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(store)))
        controller.stateHolder.setRoutes(listOf(a, b))
        controller.routesResult = U5.RoutesResult(mapOf("b" to U5.RoutePlace(1)))
        return controller to store
    }

    @Test
    fun clickedRouteBecomesPrimaryOrTheClickGoesOn() {
        val point = Point.fromLngLat(1.0, 1.0)
        val (preview, previewStore) = controller(NavigationState.RoutePreview)
        // In RoutePreview, a click on b dispatches SetPreviewRoutes with b moved to the front and
        // the rest kept in order.
        DispatchCallback(preview, null, point, 0).invoke(P7.ClickedRoute(b))
        assertEquals(listOf<Any>(c7.SetPreviewRoutes(listOf(b, a))), previewStore.actions)

        val (active, activeStore) = controller(NavigationState.ActiveGuidance)
        // During ActiveGuidance, a click on b dispatches SetActiveRoutes with index 1 taken from
        // the routes result, while a click on a, already first in the list, is passed on as the
        // plain click point.
        DispatchCallback(active, null, point, 0).invoke(P7.ClickedRoute(b))
        DispatchCallback(active, null, point, 0).invoke(P7.ClickedRoute(a))
        assertEquals(listOf(c7.SetActiveRoutes(1, listOf(b, a)), point), activeStore.actions)
    }

    @Test
    fun routingErrorsCombineAndThePrimaryRouteIsReplaced() {
        // The original request's error and the fallback's 404 are joined into one
        // RouteRequestFailure that keeps the original URL and lists each URL with its own error.
        val error = DispatchCallback(W7.OriginalRequest("https://a"), ExpectedFactory.createError<String, Any>("timeout"), W7.FallbackRequest("https://b"), 2)
            .invoke("404") as Expected<*, *>
        val combined = error.error as X7.RouteRequestFailure
        assertEquals("https://a", combined.url)
        assertTrue(combined.message.contains("url: https://a\nerror: timeout") && combined.message.contains("url: https://b\nerror: 404"))

        val owner = o6.RoutesOwner()
        // Kind 1 puts the new primary route at the head, keeps the remaining alternative b, and
        // records both the primary route and its data on the owner.
        val result = DispatchCallback(m5.NavigationRoute("p", "data"), owner, listOf(a, b), 1).invoke(listOf("v")) as o6.RoutesUpdate
        assertEquals(listOf(m5.NavigationRoute("p", "data"), b), result.routes)
        assertEquals("data", owner.data)
        assertEquals(m5.NavigationRoute("p", "data"), owner.primaryRoute)
    }

    @Test
    fun newTokenIsSavedAndBroadcastForTheDefaultApp() {
        val messaging = FirebaseMessaging(context, FirebaseMessaging.App("[DEFAULT]"))
        // For the default app, the new token is saved under the sender's key and one NEW_TOKEN
        // broadcast carries it.
        val task = DispatchCallback(messaging, "sender", null, 0).a("tok")
        assertEquals("tok", task.result)
        val saved = FirebaseMessaging.d(context).p.getString("|T|sender|*", null)!!
        assertTrue(saved.contains("\"token\":\"tok\""))
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single()
        assertEquals("com.google.firebase.messaging.NEW_TOKEN", sent.action)
        assertEquals("tok", sent.getStringExtra("token"))

        // Neither a token equal to the stored one nor an app other than the default adds a
        // broadcast, so the count stays at 1.
        DispatchCallback(messaging, "sender", M3.StoredToken("tok", null, 0), 0).a("tok")
        DispatchCallback(FirebaseMessaging(context, FirebaseMessaging.App("other")), "sender", null, 0).a("t2")
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.size)
    }

    /**
     * The caller supplies the byte limit and the blob size, while the fixed clock and namespace
     * keep timestamps and metrics predictable.
     */
    private fun store(maxBytes: Long, blob: Int) = EventStore(context, c2.StoreLimits(maxBytes, 10, blob), EventStore.Clock { 42L }, Supplier { "ns" })

    private fun event(name: String, bytes: ByteArray, meta: Map<String, String> = emptyMap()) =
        V1.Event(name, 7, V1.EncodedPayload(S1.Encoding("json"), bytes), 1L, 2L, meta)

    @Test
    fun eventsAreStoredScheduledAndReadBackInABatch() {
        val store = store(10L * 1024 * 1024, 4)
        val scheduler = a2.EventUploader.Scheduler()
        val ctx = TransportContext("backend", null, Priority.DEFAULT)
        // Each b() call stores one event and schedules an upload; the two DEFAULT events produce a
        // single scheduling entry and the HIGHEST one a second.
        DispatchCallback(a2.EventUploader(scheduler, store), ctx, event("inline", byteArrayOf(1, 2)), 0).b()
        // The 10-byte payload is longer than the blob size of 4 passed to the store, yet it reads
        // back whole, together with its metadata.
        DispatchCallback(a2.EventUploader(scheduler, store), ctx, event("chunked", ByteArray(10) { it.toByte() }, mapOf("k" to "v")), 0).b()
        DispatchCallback(a2.EventUploader(scheduler, store), TransportContext("backend", null, Priority.HIGHEST), event("high", byteArrayOf(9)), 0).b()
        assertEquals(listOf(ctx, TransportContext("backend", null, Priority.HIGHEST)).map { it.priority }, scheduler.scheduled.map { it.priority })

        @Suppress("UNCHECKED_CAST")
        val batch = store.inTransaction(DispatchTask(0, store, ctx) as store.StoreFunction<SQLiteDatabase, Any>) as List<c2.StoredEvent>
        assertEquals(listOf("inline", "chunked", "high"), batch.map { it.event.a })
        assertEquals((0 until 10).map { it.toByte() }, batch[1].event.c.b.toList())
        assertEquals(mapOf("k" to "v"), batch[1].event.f)
        assertEquals("json", batch[0].event.c.a.a)

        // Kind 11 deletes the events with the given ids, the first two, leaving only high for its
        // context.
        DispatchTask(11, upload.Uploader(store, store), batch.map { it.id }.take(2)).execute()
        assertEquals(listOf("high"), store.loadEvents(store.getDatabase(), TransportContext("backend", null, Priority.HIGHEST), 10).map { it.event.a })
    }

    @Test
    fun deletedEventTakesItsChunksAndMetadataWithIt() {
        val store = store(1L shl 20, 4)
        val ctx = TransportContext("backend", null, Priority.DEFAULT)
        // The old event is stored with payload chunks and metadata and then deleted, so the next
        // event reads back with neither leftover chunks nor metadata.
        val old = store.d(DispatchCallback(store, event("old", ByteArray(10), mapOf("k" to "v")), ctx, 5))
        DispatchTask(11, upload.Uploader(store, store), listOf(old)).execute()
        store.d(DispatchCallback(store, event("new", byteArrayOf(1, 2, 3, 4, 5, 6)), ctx, 5))
        val read = store.loadEvents(store.getDatabase(), ctx, 10).single().event
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5, 6), read.c.b.toList())
        assertEquals(emptyMap<String, String>(), read.f)
        // The store keeps its data in the app's events.db database.
        assertTrue(context.getDatabasePath("events.db").exists())
    }

    @Test
    fun fullStoreRefusesAndCountsTheDropInTheMetrics() {
        val store = store(1, 100)
        // A 1-byte limit makes the store refuse the write and return -1 in place of an id.
        val id = store.d(DispatchCallback(store, event("big", byteArrayOf(1)), TransportContext("b", null, Priority.DEFAULT), 5))
        assertEquals(-1L, id)
        // Kind 12 adds a drop count of 2 for source big, which the metrics show under
        // INVALID_PAYLOD beside the single CACHE_FULL drop from the refused write.
        DispatchTask(12, upload.Uploader(store, store), hashMapOf("big" to 2)).execute()

        val cursor = store.getDatabase().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY reason", null)
        // Kind 6 groups the cursor rows by log source; the ORDER BY reason clause fixes the order
        // of the drops within that group.
        val metrics = DispatchCallback(store, HashMap<String, MutableList<Any?>>(), j1.MetricsBuilder(), 6).apply(cursor) as Y1.ClientMetrics
        val drops = (metrics.logSourceMetrics.single() as Y1.LogSourceMetrics).drops
        assertEquals(listOf(Y1.DroppedEvents(1, DropReason.CACHE_FULL), Y1.DroppedEvents(2, DropReason.INVALID_PAYLOD)), drops)
        // Both ends of the time window come from the fixed clock value 42.
        assertEquals(Y1.TimeWindow(42, 42), metrics.window)
        assertEquals("ns", metrics.appNamespace)
        assertTrue(metrics.global.storage.currentBytes > 0)
    }

    @Test
    fun annotationQueryResultIsHandedOn() {
        val manager = AnnotationManagerImpl()
        val latch = CountDownLatch(1)
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val feature = Feature.fromGeometry(Point.fromLngLat(0.0, 0.0))
        // Kind 0 stores the queried feature in the ref and counts the latch down, so a thread
        // waiting on the latch can then read it.
        DispatchCallback(manager, latch, ref, 0).run(ExpectedFactory.createValue(listOf(QueriedFeature(feature, "s", null))))
        assertSame(feature, ref.element)
        assertEquals(0, latch.count)
    }

    @Test
    fun locationFailuresAreHandledByStatus() {
        var error: String? = null
        val client = GoogleLiveTrackingClient("c").apply { started = true }
        // Kind 7 passes the failure's message to the start/stop callback.
        DispatchCallback(com.mapbox.common.location.LocationClientStartStopCallback { error = it?.message }, client, null, 7).onFailure(IllegalStateException("denied"))
        assertEquals("denied", error)

        val codes = ArrayList<Int>()
        val engine = t1.SettingsStep(4097, "request")
        val callback = s1.SettingsOutcomeListener { codes.add(it) }
        // Status codes 8502 and 7, and a resolvable failure without an activity, each report 3 to
        // the listener; with an activity the request is retried instead, which is recorded once in
        // retries.
        DispatchCallback(engine, null, callback, 0).onFailure(m2.ApiException(m2.Status(8502)))
        DispatchCallback(engine, null, callback, 0).onFailure(m2.ApiException(m2.Status(7)))
        DispatchCallback(engine, null, callback, 0).onFailure(m2.ResolvableApiException(m2.Status(6), null))
        val activity = Robolectric.buildActivity(N8.ResolutionActivity::class.java).setup().get()
        DispatchCallback(engine, activity, callback, 0).onFailure(m2.ResolvableApiException(m2.Status(6), null))
        assertEquals(listOf("request"), engine.retries)
        assertEquals(listOf(3, 3, 3), codes)
    }
}
