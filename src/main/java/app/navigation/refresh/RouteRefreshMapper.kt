/*
 * Implements three unrelated callbacks in one class whose untyped fields each entry point casts to
 * different types. As an Expected transformer, invoke merges a refresh response into the route
 * held in owner, updating annotations, incidents, closures and durations from the refreshed leg
 * on. It then copies the route with parsed waypoints and a new expiration. run counts an upload
 * attempt on stored events, drops those at the attempt limit and stores the next call time.
 * resolve schedules a runnable or callable on the executor's scheduler.
 */
package app.navigation.refresh

import app.annotation.AnnotationKeys
import app.annotation.RouteRefreshUpdate
import app.annotation.UnrecognizedPropertyMerger
import app.cache.RouteRefreshCache
import app.concurrent.CallableTask
import app.concurrent.DelegatingScheduledExecutor
import app.concurrent.FutureResolver
import app.concurrent.RunnableTask
import app.future.FutureCompleter
import app.geometry.StepGeometry
import app.guard.GuardedAction
import app.json.JsonUtils
import app.logging.DropReason
import app.merge.AnnotationMerger
import app.model.RouteRefreshData
import app.navigation2.NavUtils
import app.route.RouteCopier
import app.store.NextCallTimeUpdate
import app.store.SqliteEventStore
import app.support.ExpectedHandler
import app.transport.EventContext
import app.upload.Uploader
import app.waypoint.WaypointsUpdate

import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.api.directions.v5.models.LegAnnotation
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.bindgen.Expected
import com.mapbox.navigator.RouteRefreshOptions

import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callbacks; [mode] selects what [resolve] schedules.
 */
class RouteRefreshMapper(
    val owner: Any?,
    val task: Any?,
    val context: Any?,
    val delay: Long,
    val mode: Int
) : Expected.Transformer<RouteRefreshData, Any>, GuardedAction<Any?>, FutureResolver<Any?> {

    /**
     * Used for scheduling: owner becomes the executor and context the TimeUnit, so that resolve
     * can cast them back; the arguments are reordered to fit the primary constructor.
     */
    constructor(executor: DelegatingScheduledExecutor, task: Any?, delay: Long, unit: TimeUnit, mode: Int) :
        this(executor, task, unit, delay, mode)

    /**
     * Mode 2 requires task to be a Runnable and every other mode a Callable; a task of the other
     * type fails the cast with ClassCastException. delay is read in the TimeUnit held in context.
     */
    override fun resolve(completer: FutureCompleter<Any?>): ScheduledFuture<*> {
        val executor = owner as DelegatingScheduledExecutor
        return when (mode) {
            2 -> executor.scheduler.schedule(
                RunnableTask(executor, task as Runnable, completer, 1),
                delay,
                context as TimeUnit
            )
            else -> executor.scheduler.schedule(
                CallableTask(executor, task as Callable<*>, completer),
                delay,
                context as TimeUnit
            )
        }
    }

    /**
     * owner must be an Uploader whose eventStore is a SqliteEventStore, and task an iterable of
     * events. An empty iterable skips the database work but still stores the next call time.
     */
    override fun run(): Any? {
        val uploader = owner as Uploader
        val eventStore = uploader.eventStore as SqliteEventStore
        val events = task as Iterable<*>
        if (events.iterator().hasNext()) {
            // count one more attempt per event and drop the events that reached the retry limit
            val sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " +
                    SqliteEventStore.toIdList(events)
            val database = eventStore.getDatabase()
            // The increment, the count and the delete share one transaction. If any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so no drop is
            // recorded without its deletion.
            database.beginTransaction()
            try {
                database.compileStatement(sql).execute()
                // Counts per transport every event in the table at 16 or more attempts, not only
                // the events passed in.
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        eventStore.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    cursor.close()
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
        // delay is added to the current clock time: with time 5000 and delay 30000, 35000 is
        // stored as the next call time for the EventContext held in context.
        val nextCallTime = uploader.clock.time() + delay
        eventStore.inTransaction(NextCallTimeUpdate(nextCallTime, context as EventContext))
        return null
    }

    override fun invoke(input: RouteRefreshData): Any {
        // A non-array waypoints value yields null. Each entry that is not an object, is an empty
        // object, or fails to parse becomes a null element, so positions still match the response;
        // parse failures are logged.
        val r2a = JsonUtils.toJsonMap(input.jsonProperties())
            ?.get("waypoints")
            ?.let { element ->
                if (element.isJsonArray) {
                    element.asJsonArray.map { waypoint ->
                        waypoint.takeIf { it.isJsonObject }
                            ?.asJsonObject
                            ?.takeIf { it.size() != 0 }
                            ?.let {
                                try {
                                    DirectionsWaypoint.fromJson(waypoint.toString())
                                } catch (e: Throwable) {
                                    NavUtils.logError("Error while parsing waypoints: ${e.localizedMessage}", null)
                                    null
                                }
                            }
                    }
                } else {
                    null
                }
            }

        // Here task holds the refresh options and context the cache, as FetchRouteRefresh passes
        // them; legIndex is the first leg to refresh.
        val refreshedLegIndex = (task as RouteRefreshOptions).legIndex
        val uh = context as RouteRefreshCache

        // These lists are indexed by the route's leg index, and getOrNull gives null where the
        // response has fewer legs.
        val annotationsList = input.legs?.map { it.annotation }
        val incidentsList = input.legs?.map { it.incidents }
        val closuresList = input.legs?.map { it.closures }

        val ttl = JsonUtils.toJsonMap(input.jsonProperties())
            ?.get("refresh_ttl")
            ?.asInt

        val fullRoute = owner as ExpectedHandler
        val directionsRoute = fullRoute.directionsRoute

        // Legs before the refreshed index are returned unchanged; a route without legs gives null
        // updatedLegs.
        val updatedLegs = directionsRoute.legs()?.mapIndexed { index, leg ->

            if (index < refreshedLegIndex) {
                return@mapIndexed leg
            }

            val refreshedAnnotation = annotationsList?.getOrNull(index)

            // Only the refreshed leg is offset, by the cache's legGeometryIndex or 0 when null;
            // later legs use 0. With legGeometryIndex 40, an incident spanning 5 to 12 becomes 45
            // to 52.
            val offset = if (index == refreshedLegIndex) uh.legGeometryIndex ?: 0 else 0

            val existingAnnotation = leg.annotation()
            // Without an existing annotation nothing is merged: the leg gets a null annotation and
            // keeps its duration and step durations, even if the response has annotations.
            val newAnnotation: LegAnnotation? = existingAnnotation?.let { annotation ->
                val congestionNumeric = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.congestionNumeric)
                val congestion = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.congestion)
                val distance = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.distance)
                val duration = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.duration)
                val speed = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.speed)
                val maxspeed = AnnotationMerger.merge(annotation, refreshedAnnotation, offset, AnnotationKeys.maxspeed)
                val propertyMerger = UnrecognizedPropertyMerger(annotation, refreshedAnnotation, offset)
                // Unrecognized properties of both annotations are merged by name. Names whose
                // merge gives null are left out, and an empty map is passed as null.
                LegAnnotation.builder()
                    .unrecognizedJsonProperties(
                        annotation.unrecognizedPropertiesNames
                            .union(refreshedAnnotation?.unrecognizedPropertiesNames ?: emptySet())
                            .mapNotNull { name -> propertyMerger.invoke(name)?.let { name to it } }
                            .toMap(HashMap())
                            .takeIf { it.isNotEmpty() }
                    )
                    .congestion(congestion)
                    .congestionNumeric(congestionNumeric)
                    .maxspeed(maxspeed)
                    .distance(distance)
                    .duration(duration)
                    .speed(speed)
                    .build()
            }

            // Leg duration becomes the sum of the merged segment durations, so 2, 3 and 4 give 9;
            // without a merged duration list the old duration stays.
            leg.toBuilder()
                .duration(newAnnotation?.duration()?.sum() ?: leg.duration())
                .annotation(newAnnotation)
                .incidents(
                    incidentsList?.getOrNull(index)?.map { incident ->
                        incident.toBuilder()
                            .geometryIndexStart((incident.geometryIndexStart() ?: 0) + offset)
                            .geometryIndexEnd((incident.geometryIndexEnd() ?: 0) + offset)
                            .build()
                    }
                )
                .closures(
                    closuresList?.getOrNull(index)?.map { closure ->
                        closure.toBuilder()
                            .geometryIndexStart((closure.geometryIndexStart() ?: 0) + offset)
                            .geometryIndexEnd((closure.geometryIndexEnd() ?: 0) + offset)
                            .build()
                    }
                )
                .steps(leg.steps()?.let { steps ->
                    if (newAnnotation?.duration() != null) {
                        // Steps consume the merged durations in order, one per segment. With
                        // durations 2, 3, 4, 5, 6, a first step of 4 points sums 2+3+4 = 9, and a
                        // second step of 3 points sums 5+6 = 11.
                        val parametersDuration = newAnnotation.duration()!!

                        var indexCounter = 0
                        val updatedSteps = mutableListOf<LegStep>()
                        steps.forEachIndexed { index, step ->
                            val stepGeometry = StepGeometry.stepPoints(directionsRoute, step)
                            val segmentCount = stepGeometry.size

                            if (segmentCount < 2) {
                                NavUtils.logError(
                                    "step at $index " +
                                            "has less than 2 points, " +
                                            "unable to update duration",
                                    "RouteRefresh"
                                )
                                // One step with fewer than 2 points drops the whole rebuild, and
                                // every original step is kept, including steps already recomputed.
                                return@let steps
                            } else {
                                // each segment between two points has one duration entry
                                val stepParametersList =
                                    parametersDuration.drop(indexCounter).take(segmentCount - 1)

                                // If the list runs short, drop and take return fewer entries, so
                                // the step's duration sums only what remains, possibly 0.
                                val stepDuration = stepParametersList.map { it }.sum()
                                indexCounter += segmentCount - 1

                                val build = step.toBuilder().duration(
                                    stepDuration
                                ).build()

                                updatedSteps.add(build)
                            }
                        }
                        return@let updatedSteps
                    } else {
                        return@let steps
                    }
                })
                .build()
        }

        // delay here is the start time given to FetchRouteRefresh, so ttl 300 with start 1000
        // gives 1300. Without refresh_ttl, the route's current expirationTime is kept.
        val expiration = ttl?.let { it + delay }
        return RouteCopier.copyRoute(
            fullRoute,
            RouteRefreshUpdate(updatedLegs, r2a, fullRoute, ttl),
            WaypointsUpdate(11, fullRoute, r2a),
            expiration ?: fullRoute.expirationTime
        )
    }

}
