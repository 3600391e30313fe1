/*
 * Exercises MapCallback, whose integer argument selects what invoke does. The behaviours are
 * installing a location puck, showing a point annotation, configuring animators, and choosing a
 * map component per navigation state. The others are scale bar margins, route line trimming,
 * removing callbacks and listeners, cancelling a queued update actor, completing a future, merging
 * waypoints and inflating views. The map view, context and store access are fields, so JUnit
 * creates fresh ones for each test method.
 */
package app.flow

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import app.navigation.state.NavigationState
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class MapCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val mapView = MapView(context)
    private val access = C6.StoreAccess(C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(null))))

    @Test
    fun puckAndPointAnnotation() {
        val puck = LocationPuck()
        val provider = object : LocationProvider {}
        // Variant 0 puts both the puck and the location source's provider on the map view's
        // location component plugin.
        MapCallback(I6.LocationSource(provider), mapView, 0).invoke(puck)
        assertSame(puck, mapView.plugins.locationComponentPlugin.locationPuck)
        assertSame(provider, mapView.plugins.locationComponentPlugin.locationProvider)
        val markers = U6.MarkerLayer()
        val options = PointAnnotationOptions()
        // Variant 2 records the options as the annotations shown for this map view.
        MapCallback(markers, mapView, 2).invoke(options)
        assertEquals(listOf(options), markers.shown[mapView])
    }

    @Test
    fun animatorSetUp() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Variant 1 takes the delay and duration from the refs and applies the shared default
        // interpolator.
        MapCallback(1, Ref.IntRef().apply { element = 300 }, Ref.LongRef().apply { element = 500L }).invoke(animator)
        assertEquals(300L, animator.startDelay)
        assertEquals(500L, animator.duration)
        assertSame(A7.AnimationDefaults.interpolator, animator.interpolator)
        val easing = E7.EasingEvaluator().apply { lastValue = 0.7 }
        val seen = ArrayList<ValueAnimator>()
        // Variant 5 replaces the earlier 500 ms with 1000 ms and installs the evaluator as
        // interpolator. It also clears the evaluator's last value and hands the animator to the
        // callback exactly once.
        MapCallback(5, easing, { a: ValueAnimator -> seen.add(a); Unit }).invoke(animator)
        assertEquals(1000L, animator.duration)
        assertSame(easing, animator.interpolator)
        assertNull(easing.lastValue)
        assertEquals(listOf(animator), seen)
    }

    @Test
    fun navigationStateViewComponent() {
        val component = C6.MapViewComponent(access)
        // Variant 3 maps free drive and destination preview to a free-drive component that shares
        // the store and map view. Route preview gets a route-preview component, and active
        // guidance gets null.
        val freeDrive = MapCallback(component, mapView, 3).invoke(NavigationState.FreeDrive) as F6.FreeDriveMapComponent
        assertSame(access.store, freeDrive.store)
        assertSame(mapView, freeDrive.mapView)
        assertTrue(MapCallback(component, mapView, 3).invoke(NavigationState.DestinationPreview) is F6.FreeDriveMapComponent)
        assertTrue(MapCallback(component, mapView, 3).invoke(NavigationState.RoutePreview) is F6.RoutePreviewMapComponent)
        assertNull(MapCallback(component, mapView, 3).invoke(NavigationState.ActiveGuidance))
    }

    @Test
    fun scaleBarMarginsAndLineTrim() {
        val settings = ScaleBarSettings()
        // Each offset gains 4: 10 becomes a left margin of 14, and 20 becomes a top margin of 24.
        MapCallback(4, null, K.ScaleBarOffset(10f, 20f)).invoke(settings)
        assertEquals(14f, settings.marginLeft)
        assertEquals(24f, settings.marginTop)
        val style = Style().apply { layers.add(LineLayer("route", "route-source")) }
        // Variant 7 leaves the layer untouched without a travelled part. With 0.25 it sets
        // line-trim-offset to the range 0.0 to 0.25.
        MapCallback(7, null, "route").invoke(style)
        assertFalse(style.layers[0].properties.containsKey("line-trim-offset"))
        MapCallback(7, P7.TravelledPart(0.25), "route").invoke(style)
        assertEquals(Value(listOf(Value(0.0), Value(0.25))), style.layers[0].properties["line-trim-offset"])
    }

    @Test
    fun handlerCallbackAndListenersRemoved() {
        val ran = ArrayList<String>()
        val host = K9.HandlerWork(Handler(Looper.getMainLooper()))
        val task = o3.HandlerTask { ran.add("task") }
        // The task is due 100 ms later. Variant 6 must remove it before the looper idles a full
        // second, so nothing runs.
        host.handler.postDelayed(task, 100)
        MapCallback(6, host, task).invoke(null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(ran.isEmpty())
        val listener = O7.UpdateListener<Any?> {}
        // The same listener is added to a list and a set; variants 8 and 9 must remove it from
        // each.
        val list = T7.ListenerList().apply { (listeners as ArrayList<O7.UpdateListener<*>>).add(listener) }
        val set = T7.ListenerSet().apply { listeners.add(listener) }
        MapCallback(8, list, listener).invoke(null)
        MapCallback(9, set, listener).invoke(null)
        assertTrue(list.listeners.isEmpty() && set.listeners.isEmpty())
    }

    @Test
    fun dataStoreQueueDrainedOnCancel() {
        // Runs once with plain cancellation and once with an IOException, so both completion
        // causes are checked.
        for (failure in listOf(null, IOException("disk"))) {
            val routeLine = O7.RouteLineState(P7.RouteLineOptions())
            // A child job of the route line's query jobs; its cancellation shows the cancel
            // handler cancelled that scope.
            val query = kotlinx.coroutines.Job(routeLine.queryJobs.job)
            val actor = M3.UpdateActor()
            val updates = listOf(d0.PendingUpdate(), d0.PendingUpdate())
            // Two updates are queued before cancelling, so draining the queue has pending work to
            // fail.
            updates.forEach { actor.queue.a.trySend(it) }
            MapCallback(10, A7.QueryCancelHandler(0, routeLine), actor).invoke(failure)
            assertTrue(query.isCancelled)
            // After the callback the queue refuses new sends. Each queued update then fails with
            // the given IOException itself, or with the DataStore cancellation message when no
            // failure was given.
            assertTrue(actor.queue.a.trySend(d0.PendingUpdate()).isClosed)
            for (update in updates) {
                val error = update.b.a.getCompletionExceptionOrNull()!!
                if (failure == null) assertEquals("DataStore scope was cancelled before updateData could complete", error.message)
                else assertSame(failure, error)
            }
        }
    }

    @Test
    fun futureCompletedFromJob() {
        // Variant 15 completes the future with the deferred's value. An IOException completes it
        // exceptionally without cancelling it, and a CancellationException cancels it. A future
        // completed beforehand keeps its value.
        val done = x.FutureCompleter()
        val future = done.b!!.p
        MapCallback(15, done, J9.DeferredResult(CompletableDeferred<Any?>("route"))).invoke(null)
        assertEquals("route", future.get())
        assertTrue(done.d && done.b == null)
        val failed = x.FutureCompleter()
        val failedFuture = failed.b!!.p
        MapCallback(15, failed, null).invoke(IOException("offline"))
        assertTrue(failedFuture.isCompletedExceptionally && !failedFuture.isCancelled && failed.b == null)
        val cancelled = x.FutureCompleter()
        val cancelledFuture = cancelled.b!!.p
        MapCallback(15, cancelled, null).invoke(CancellationException())
        assertTrue(cancelledFuture.isCancelled && cancelled.b == null)
        val settled = x.FutureCompleter().apply { b!!.p.j("early") }
        MapCallback(15, settled, null).invoke(CancellationException())
        assertTrue(settled.d && settled.b != null)
    }

    @Test
    fun responseWaypoints() {
        // The response has waypoints A and B, and the updated list holds null then C. Variant 11
        // therefore keeps A and replaces B, giving A and C.
        val response = DirectionsResponse.fromJson("""{"waypoints":[{"name":"A"},{"name":"B"}]}""")
        val updated = arrayListOf<DirectionsWaypoint?>(null, DirectionsWaypoint.fromJson("""{"name":"C"}"""))
        val builder = MapCallback(11, m5.NavigationRoute("r", response), updated).invoke(response.toBuilder()) as DirectionsResponse.Builder
        assertEquals(listOf("A", "C"), builder.build().waypoints().map { it.name() })
    }

    @Test
    fun viewsInflatedIntoContainerWithMargins() {
        val container = FrameLayout(context).apply { addView(View(context)) }
        // Variant 12 replaces the container's existing child with one inflated part. The 8 given
        // to BinderLayout becomes the top and bottom margins, the side margins stay 0, and the
        // reported slot is 5.
        val bound = MapCallback(12, container, r6.BinderLayout(8)).invoke(0) as E6.BoundView
        assertTrue(container.childCount == 1 && container.getChildAt(0) is w8.StyledPart)
        val params = bound.a.layoutParams as MarginLayoutParams
        assertEquals(listOf(0, 8, 0, 8), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        assertEquals(5, bound.slot)
        // Variant 16 also leaves a single child. Its right margin equals the options-container
        // height dimension, which is first checked to be positive so the comparison means
        // something.
        val panel = MapCallback(16, container, B6.ViewBinder(C6.MapViewComponent(access))).invoke(0) as y6.BoundView
        assertTrue(container.childCount == 1 && panel.b is j7.StyledPart && panel.a === access)
        val height = context.resources.getDimensionPixelSize(R.dimen.mapbox_calculateOptionsContainerHeight)
        assertTrue(height > 0)
        assertEquals(height, (panel.b.layoutParams as MarginLayoutParams).rightMargin)
    }
}
