/*
 * Acts as a one-argument function whose behaviour is chosen by kind, an integer fixed at
 * construction. The captured first and second values, and the argument p passed on each call, are
 * cast to whatever the chosen branch needs. Some branches configure the argument in place and
 * return Unit, such as animators, the scale bar or a style layer. Others detach a listener or
 * queued callback, settle pending work after a failure or a result, or build and return a new
 * object such as a map component or a view bound into a container. Captured values that do not
 * match a branch's casts fail with ClassCastException only when invoke runs, and any kind outside
 * 0 to 17 takes the final branch.
 */
package app.flow

import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtils
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import d0.PendingUpdate
import J9.DeferredResult
import O7.UpdateListener
import android.animation.ValueAnimator
import android.view.ViewGroup
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.concurrent.CancellationException
import app.navigation.state.NavigationState

internal class MapCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Reorders the arguments so the MapView becomes first, which is where kinds 0, 2 and 3 cast it
     * from.
     */
    constructor(second: Any?, view: MapView, kind: Int) : this(kind, view, second)

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Builds a PuckState from the view's location component, the puck passed in and the
            // provider of the captured location source.
            0 -> {
                val locationPuck = p as LocationPuck
                val locationComponent = LocationComponentUtils.getLocationComponent(first as MapView)
                PuckState(locationComponent, locationPuck, (second as I6.LocationSource).provider)
            }
            // The delay and duration are read from the Ref holders when invoke runs, so the latest
            // values written to them are used, and the Int delay widens to Long for startDelay.
            1 -> {
                val valueAnimator = p as ValueAnimator
                valueAnimator.startDelay = (first as Ref.IntRef).element.toLong()
                valueAnimator.duration = (second as Ref.LongRef).element
                valueAnimator.interpolator = A7.AnimationDefaults.interpolator
                Unit
            }
            // Unlike kind 0, second is passed before first in the PuckState arguments here.
            2 -> {
                val pointAnnotationOptions = p as PointAnnotationOptions
                PuckState(second as U6.MarkerLayer, first as MapView, pointAnnotationOptions)
            }
            3 -> {
                val state = p as NavigationState
                val component = second as C6.MapViewComponent
                // Only five states are accepted. Each of the two checks below builds views from
                // the same component.b(), and any other state throws NoWhenBranchMatchedException().
                val isPassLocationAction = state == NavigationState.FreeDrive || state == NavigationState.DestinationPreview
                val isTurnByTurnAction = state == NavigationState.RoutePreview
                val isLocationAction = state == NavigationState.ActiveGuidance || state == NavigationState.Arrival
                val mapView = first as MapView

                // The result is null for ActiveGuidance and Arrival, so no map component is built
                // for those states.
                when {
                    isPassLocationAction -> {
                        F6.FreeDriveMapComponent(component.b().b(), mapView, component.b())
                    }
                    isTurnByTurnAction -> {
                        F6.RoutePreviewMapComponent(component.b().b(), mapView, component.b())
                    }
                    isLocationAction -> {
                        null
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Adds a fixed 4 to each captured offset; for example, an offset top of 12 gives a
            // marginTop of 16.
            4 -> {
                val scaleBarSettings = p as ScaleBarSettings
                val offset = second as K.ScaleBarOffset
                scaleBarSettings.marginTop = (4f + offset.top)
                scaleBarSettings.marginLeft = (4f + offset.left)
                Unit
            }
            // Fixes the duration at 1000 ms and resets lastValue before the evaluator is attached
            // as both interpolator and type evaluator. The optional captured block runs last, so
            // it can override any of these settings.
            5 -> {
                val animator = p as ValueAnimator
                animator.duration = 1000L
                val evaluator = first as E7.EasingEvaluator
                evaluator.lastValue = null
                animator.interpolator = evaluator
                animator.setEvaluator(evaluator)
                (second as ((ValueAnimator) -> Unit)?)?.invoke(animator)
                Unit
            }
            // Removes the captured task from the handler's queue; if the task already ran or was
            // never posted, removeCallbacks changes nothing.
            6 -> {
                (first as K9.HandlerWork).handler.removeCallbacks(second as o3.HandlerTask)
                Unit
            }
            // Here second is the layer id. With no travelled part nothing is set, but Unit is
            // still returned.
            7 -> {
                val style = p as Style
                (first as P7.TravelledPart?)?.let { gradient ->
                    style.setStyleLayerProperty(
                        second as String,
                        "line-trim-offset",
                        gradient.trimOffset()
                    )
                }
                Unit
            }
            // Kinds 8 and 9 detach the captured listener from two different holders.
            // ArrayList.remove drops only the first equal entry and does nothing if the listener
            // is absent.
            8 -> {
                ((first as T7.ListenerList).listeners as ArrayList<Any?>).remove(second as UpdateListener<*>)
                Unit
            }
            9 -> {
                (first as T7.ListenerSet).listeners.remove(second as UpdateListener<*>)
                Unit
            }
            // The cancel handler runs before the queue is closed with the same exception, and the
            // drain below starts only after the close.
            10 -> {
                val exception = p as Throwable?
                (first as A7.QueryCancelHandler).invoke(exception)
                val queueHolder = second as M3.UpdateActor
                queueHolder.queue.close(exception, false)
                // Fail every update that is still waiting in the queue.
                do {
                    // The loop stops at the first null or L9.NoMessage result. Every PendingUpdate taken before
                    // that is completed exceptionally.
                    var nextElement: Any? = queueHolder.queue.poll()
                    if (nextElement is L9.NoMessage) {
                        // The queue is either empty or closed.
                        nextElement = null
                    }
                    if (nextElement != null) {
                        val update = nextElement as PendingUpdate
                        // A null exception is replaced by a CancellationException, so each drained
                        // update still fails with a non-null cause.
                        update.b.complete(J9.CompletedExceptionally(exception ?: CancellationException("DataStore scope was cancelled before updateData could complete"), false))
                    }
                } while (nextElement != null)
                Unit
            }
            // The combined waypoints replace those on the builder, and the value returned by
            // builder.waypoints is the result of this kind.
            11 -> {
                val builder = p as DirectionsResponse.Builder
                val currentResponse = (first as m5.NavigationRoute).directionsResponse
                builder.waypoints(v2.Waypoints.b(second as ArrayList<DirectionsWaypoint>, currentResponse.waypoints()))
            }
            // Here p is a numeric design id. The container is emptied before the new view is
            // added, so afterwards it holds only that view.
            12 -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = w8.StyledPart(container.context, designId)
                container.removeAllViews()
                container.addView(view)
                // The same verticalMargin goes into the second and fourth margin slots, and the
                // other slots are left null.
                a.Margins.setMargins(view, null, (second as r6.BinderLayout).verticalMargin, null, (second as r6.BinderLayout).verticalMargin, 5)
                val callback = com.mapbox.navigation.core.telemetry.events.a_2(12, second as r6.BinderLayout)
                E6.BoundView(view, callback, 5)
            }
            13 -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = R7.StyledPart(container.context, designId)
                container.removeAllViews()
                container.addView(view)
                a.Margins.setMargins(view, null, (second as r6.BinderLayout).verticalMargin, null, (second as r6.BinderLayout).verticalMargin, 5)
                val callback = com.mapbox.navigation.core.telemetry.events.a_2(13, second as r6.BinderLayout)
                // Kinds 12 to 14 differ only in the view factory and the last argument passed to
                // E6.BoundView (5, 1 or 2).
                E6.BoundView(view, callback, 1)
            }
            14 -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = j7.StyledPart(container.context, 0, designId)
                container.removeAllViews()
                container.addView(view)
                a.Margins.setMargins(view, null, (second as r6.BinderLayout).verticalMargin, null, (second as r6.BinderLayout).verticalMargin, 5)
                val callback = com.mapbox.navigation.core.telemetry.events.a_2(14, second as r6.BinderLayout)
                E6.BoundView(view, callback, 2)
            }
            // Picks one call on the future by outcome: cancel(true) for a CancellationException, k
            // for any other throwable, and j with the deferred's value when p is null.
            15 -> {
                val exception = p as Throwable?
                val completer = first as x.FutureCompleter
                if (exception != null) {
                    if (exception is CancellationException) {
                        // d is set before the call whatever it returns, and a null b skips the
                        // call. a, b and c are cleared only when the call returns true.
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.p.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.p.k(exception)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // getCompleted is read only on this path, where p is null.
                    val result = (second as DeferredResult).getCompleted()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.p.j(result)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                Unit
            }
            // Unlike kinds 12 to 14, the margin comes from a dimension resource in the third slot,
            // and 11 is passed last.
            16 -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = j7.StyledPart(container.context, 0, designId)
                container.removeAllViews()
                container.addView(view)
                // Kinds 16, 17 and every other kind, including negative ones, share this layout
                // and differ only in the last argument to y6.BoundView.
                a.Margins.setMargins(view, null, null, view.resources.getDimensionPixelSize(R.dimen.mapbox_calculateOptionsContainerHeight), null, 11)
                y6.BoundView((second as B6.ViewBinder).b.b(), view, 0)
            }
            17 -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = j7.StyledPart(container.context, 0, designId)
                container.removeAllViews()
                container.addView(view)
                a.Margins.setMargins(view, null, null, view.resources.getDimensionPixelSize(R.dimen.mapbox_calculateOptionsContainerHeight), null, 11)
                y6.BoundView((second as B6.ViewBinder).b.b(), view, 1)
            }
            else -> {
                val designId = (p as Number).toInt()
                val container = first as ViewGroup
                val view = j7.StyledPart(container.context, 0, designId)
                container.removeAllViews()
                container.addView(view)
                a.Margins.setMargins(view, null, null, view.resources.getDimensionPixelSize(R.dimen.mapbox_calculateOptionsContainerHeight), null, 11)
                y6.BoundView((second as B6.ViewBinder).b.b(), view, 2)
            }
        }
    }
}
