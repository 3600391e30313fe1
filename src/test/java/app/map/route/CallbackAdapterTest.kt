/*
 * Tests two kinds of CallbackAdapter. Kind 0 takes an Expected route line result for a
 * MapRouteController and either draws it into a Style or logs the error. Kind 1 resumes a waiting
 * continuation with an event captured at construction.
 */
package app.map.route

import app.routeline.ErrorInfo
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import events.CallbackEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    @Test
    fun routeLineResultIsDrawnAndAnErrorLogged() {
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(null))))))
        val style = Style()
        val routes = FeatureCollection.fromFeature(Feature.fromGeometry(Point.fromLngLat(1.0, 2.0)))
        // A value result adds one route layer and a GeoJSON source whose data is the same
        // FeatureCollection instance.
        CallbackAdapter(0, controller, style).accept(ExpectedFactory.createValue<ErrorInfo, Any>(routes))
        assertEquals(listOf("mapbox-navigation-route-layer"), style.layers.map { it.layerId })
        assertSame(routes, (style.sources["mapbox-navigation-route-layer-source"] as GeoJsonSource).data)

        CallbackAdapter(0, controller, style).accept(ExpectedFactory.createError<ErrorInfo, Any>(ErrorInfo("no line")))
        // An error draws nothing; its message is written once to the log under tag J.
        assertEquals("no line", ShadowLog.getLogsForTag("J").single().msg)
    }

    @Test
    fun waitingCoroutineResumesWithTheCapturedEvent() {
        var resumed: Any? = null
        val waiting = J9.CancellableContinuation(1, coroutines.ContinuationAdapter.of(kotlin.coroutines.Continuation<Any?>(EmptyCoroutineContext) { resumed = it.getOrNull() }))
        // getResult is called before the callback fires, so the resume arrives after the result
        // was first requested.
        waiting.getResult()
        val event = CallbackEvent("loaded")
        // The argument passed to accept is ignored; the continuation resumes with the event
        // captured at construction.
        CallbackAdapter(1, waiting, event).accept("ignored")
        assertSame(event, resumed)
    }
}
