/*
 * Suspend block that queries the map at a clicked point and acts on the outcome. The first run
 * launches the query and suspends until QueryResumer resumes it. After that, an error result goes
 * to FetchErrorCallback and a value to DispatchCallback case 0, which selects the route.
 */
package app.map.route


import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.core.MapboxNavigation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import app.support.Continuation

/**
 * Suspend block that runs the route query at [targetPoint] and folds its result into
 * [FetchErrorCallback] or [DispatchCallback].
 */
class RouteFetchCoroutine(
    val controller: MapRouteController,
    val targetPoint: Point,
    val navigator: MapboxNavigation,
    completion: Continuation<*>?
) : t9.SuspendLambda(2, completion), z9.TwoArgFunction {
    /**
     * 0 means not started and 1 means waiting for the query; any other value makes j throw.
     */
    var stateIndex = 0

    override fun j(`object`: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var result = `object`
        if (stateIndex != 0) {
            if (stateIndex != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, result is the query outcome, and a failure is rethrown here.
            r9.Results.throwOnFailure(result)
        } else {
            r9.Results.throwOnFailure(result)
            val mapboxAdapter = controller.stateHolder
            // The state is set before suspending, so the resume takes the state-1 branch.
            stateIndex = 1
            val cancellableContinuation = J9.CancellableContinuation(1, ba.Interception.intercepted(this))
            cancellableContinuation.initCancellability()
            val routeFetchContinuationForCallback = D7.QueryResumer(1, cancellableContinuation)
            val mapboxMap: MapboxMap = controller.mapboxMap
            J9.Jobs.launch(
                mapboxAdapter.queryJobs.scope, Dispatchers.Main.immediate,
                O7.RouteClickQuery(
                    mapboxMap,
                    routeFetchContinuationForCallback,
                    mapboxAdapter, targetPoint, controller.thresholdPx, null
                ), 2
            )
            // Cancelling while suspended runs the cancel handler on the state holder. getResult
            // returns the suspend marker until the query resumes.
            cancellableContinuation.invokeOnCancellation(A7.QueryCancelHandler(10, mapboxAdapter))
            result = cancellableContinuation.getResult()
            if (result === suspended) return suspended
        }

        (result as Expected<Any?, Any?>).fold(
            FetchErrorCallback(0, controller, targetPoint),
            DispatchCallback(controller, navigator, targetPoint, 0)
        )
        return Unit
    }

    override fun g(`object`: Any?, obj2: Any?): Any? {
        // Each call builds a fresh instance through h and starts it in state 0 with Unit.
        return (h(`object`, obj2 as Continuation<*>) as RouteFetchCoroutine).j(Unit)
    }

    override fun h(`object`: Any?, completion: Continuation<*>): Continuation<*> {
        return RouteFetchCoroutine(
            controller,
            targetPoint,
            navigator,
            completion
        )
    }
}
