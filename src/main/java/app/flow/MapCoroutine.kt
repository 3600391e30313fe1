/*
 * Supplies suspend step bodies for flow operators, each of which either emits one value built from
 * its inputs or forwards a whole flow into the given collector. The array-based helpers read fixed
 * positions and cast them, so callers must pass arrays long enough and with elements of the
 * expected types, or a ClassCastException or index error is thrown. MapCoroutine wraps a stored
 * function as such a step by handing its arguments to transformPair.
 */
package app.flow

import app.latest.LatestSource
import app.latest.LatestTransform
import app.latest.model.LatestRequest
import app.navigation.defaults.DefaultValueCollector
import app.navigation.state.NavigationState
import app.navigation.ui.ValueCollector
import app.navigation.view.BinderSet
import app.navigation.view.ComponentHost
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import nav.ui.DataSource
import app.support.Continuation

// Forwards the flow that belongs to the current state.
internal suspend fun routeByValue(collector: FlowCollector<Any?>, source: DataSource, state: NavigationState) {
    // emitAll suspends until the selected flow completes, so this call lasts as long as that flow.
    collector.emitAll(
        when (state) {
            NavigationState.FreeDrive -> MergeCollector(source.config.freeDriveFlow, 0)
            NavigationState.DestinationPreview -> ZipCollector(source.config.destinationPreviewFlow, source, 0)
            NavigationState.RoutePreview -> ZipCollector(source.config.routePreviewFlow, source, 1)
            NavigationState.ActiveGuidance -> ZipCollector(source.config.activeGuidanceFlow, source, 2)
            NavigationState.Arrival -> ZipCollector(source.config.arrivalFlow, source, 3)
        }
    )
}

internal suspend fun applyTransform(collector: FlowCollector<Any?>, transform: suspend (Any?) -> Any?, value: Any?) {
    collector.emit(transform(value))
}

internal suspend fun applyTransformTriple(
    collector: FlowCollector<Any?>,
    transform: suspend (Any?, Any?, Any?) -> Any?,
    values: Array<Any?>
) {
    // Only the first three elements are passed on, and any extra elements are ignored.
    collector.emit(transform(values[0], values[1], values[2]))
}

internal suspend fun buildTarget(collector: FlowCollector<Any?>, host: ComponentHost, args: Array<Any?>) {
    // A null first element produces a fresh BinderSet, so the emitted value is never null.
    val binders = args[0] as BinderSet? ?: BinderSet()
    val primary = args[1] as ValueCollector?
    val secondary = args[2] as ValueCollector?
    binders.context = host.scope.context
    // A missing primary collector falls back to a default built on the host scope's context, while
    // a missing secondary one stays null.
    binders.primaryCollector = primary ?: DefaultValueCollector(host.scope.context)
    binders.secondaryCollector = secondary
    collector.emit(binders)
}

// An explicit mode wins; otherwise 5 while in free drive without the flag, else 4.
internal suspend fun computeMode(collector: FlowCollector<Any?>, args: Array<Any?>) {
    // Only indices 2 to 4 are read. For example, mode 0 with no flag gives 5 in FreeDrive and 4 in
    // RoutePreview, while mode 7 gives 7 in any state.
    val state = args[2] as NavigationState
    val fullMap = args[3] as Boolean
    val mode = args[4] as Int
    collector.emit(
        when {
            mode != 0 -> mode
            fullMap || state != NavigationState.FreeDrive -> 4
            else -> 5
        }
    )
}

internal suspend fun transformPair(
    collector: FlowCollector<Any?>,
    transform: suspend (Any?, Any?) -> Any?,
    args: Array<Any?>
) {
    collector.emit(transform(args[0], args[1]))
}

internal suspend fun collectFlatMap(collector: FlowCollector<Any?>, source: LatestSource, request: LatestRequest) {
    // transformLatest cancels the running LatestTransform block whenever source.values emits
    // again, so only output for the newest value continues.
    val expanded = source.values.transformLatest(
        LatestTransform(null, source, kotlin.jvm.internal.Ref.ObjectRef<Any?>(), request)
    )
    collector.emitAll(expanded)
}

/** The step of a combine: emits transform's result for the latest pair of values. */
class MapCoroutine(val transform: z9.ThreeArgFunction, completion: Continuation<*>?) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    /**
     * Only values[0] and values[1] reach transform.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) =
        transformPair(collector, transform as suspend (Any?, Any?) -> Any?, values)
}
