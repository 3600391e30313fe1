/*
 * Builds the style pipeline in the caller's scope. A navigation-derived flow goes through
 * SettingsHandler and TaskRunnable and becomes a state flow seeded with a pair read from the
 * navigation object. The controller registry's primary and secondary style flows are merged by a
 * Combiner, combined with that state, and collected by StyleCoroutine. The function suspends while
 * this runs.
 */
package app.map.route

import combining.Combiner
import app.bridge.MultiPurposeHandler
import kotlinx.coroutines.CoroutineScope
import app.flow.BuildingQueryCoroutine
import app.flow.MapCoroutine
import routetasks.StyleCoroutine
import styles.StyleHolder
import styles.StyleType
import tasks.TaskRunnable
import com.mapbox.navigation.core.MapboxNavigation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

suspend fun CoroutineScope.setupStyle(mapView: MapboxNavigation, settings: MapRouteController) {
    val sourceFlow = com.google.android.gms.internal.auth.h_2.j(mapView)
    val combinedFlow = sourceFlow.map(SettingsHandler(settings, null))
    val taskRunnable = TaskRunnable(15, combinedFlow, mapView)
    // Eagerly starts sharing at once and keeps running until the scope is cancelled, even with no
    // subscribers.
    val accumulator = SharingStarted.Eagerly
    val holder1 = mapView.e.c()
    val holder2 = mapView.e()
    val combinedPair = Pair(holder1, holder2)
    val flow = taskRunnable.stateIn(this, accumulator, combinedPair)
    // Unchecked cast: throws ClassCastException unless the holder contains a StyleHolder.
    val styleHolder = settings.holder.get() as StyleHolder
    val registry = styleHolder.registry
    val styleFlowPrimary = registry.styleFlow(StyleType.Primary)
    val styleFlowSecondary = registry.styleFlow(StyleType.Secondary)
    val handler = BuildingQueryCoroutine(3, null, 1)
    val combiner = Combiner(styleFlowPrimary, styleFlowSecondary, handler, 14)
    val multiPurposeHandler = MultiPurposeHandler(7, combiner)
    val collector = BuildingQueryCoroutine(3, null, 4)
    val styleCoroutine = StyleCoroutine(5, settings, mapView)
    // Collects the shared navigation state together with the combined style flows.
    combineTransform(flow, multiPurposeHandler, transform = MapCoroutine(collector, null)).collect(styleCoroutine)
}
