/*
 * Runs one of five small bodies in a single class, chosen by variant. d builds a fresh instance
 * for each call, stores two of its arguments in first and second, and returns what j gives for
 * them, so j reads only fields that d has just set. Variants 0 and 3 pair their two inputs, and
 * variant 1 turns a query mode and result into an item list, null or an empty list. Variant 2 logs
 * an error, and variant 4 picks between two pairs by whether the first one's collection is empty.
 */
package app.flow

import app.map.route.BuildingsApi
import app.mode.ActiveQueryMode
import app.mode.QueryMode
import app.result.QueryResult
import app.result.QueryResultSuccess
import app.settings.MapSettings
import app.navigation2.NavUtils
import com.mapbox.maps.Style
import app.support.Continuation

class BuildingQueryCoroutine : t9.SuspendLambda, z9.ThreeArgFunction {
    var first: Any? = null
    // Selects which of the combined bodies this instance runs
    val variant: Int
    var second: Any? = null

    constructor(arity: Int, completion: Continuation<*>?, variant: Int) : super(arity, completion) {
        this.variant = variant
    }

    /**
     * Only this constructor sets variant 2; it keeps the BuildingsApi in second, which d reads and
     * hands on to each new instance.
     */
    constructor(buildingsApi: BuildingsApi?, completion: Continuation<*>?) : super(3, completion) {
        this.variant = 2
        this.second = buildingsApi
    }

    /**
     * d never writes this instance's fields; it reads only second, and only in variant 2.
     */
    override fun d(firstValue: Any?, secondValue: Any?, completion: Any?): Any? {
        when (variant) {
            0 -> {
                val coroutine = BuildingQueryCoroutine(3, completion as Continuation<*>?, 0)
                coroutine.first = firstValue
                coroutine.second = secondValue
                return coroutine.j(Unit)
            }
            1 -> {
                val coroutine = BuildingQueryCoroutine(3, completion as Continuation<*>?, 1)
                coroutine.first = firstValue as QueryMode?
                coroutine.second = secondValue as QueryResult?
                return coroutine.j(Unit)
            }
            2 -> {
                val coroutine = BuildingQueryCoroutine(second as BuildingsApi?, completion as Continuation<*>?)
                // The error comes from the second argument, and the first argument is ignored in
                // this variant.
                coroutine.first = secondValue as Throwable?
                coroutine.j(Unit)
                // Returns Unit whatever j returned.
                return Unit
            }
            3 -> {
                val coroutine = BuildingQueryCoroutine(3, completion as Continuation<*>?, 3)
                coroutine.first = firstValue as Style?
                coroutine.second = secondValue as MapSettings?
                return coroutine.j(Unit)
            }
            else -> {
                val coroutine = BuildingQueryCoroutine(3, completion as Continuation<*>?, 4)
                coroutine.first = firstValue as Pair<*, *>?
                coroutine.second = secondValue as Pair<*, *>?
                return coroutine.j(Unit)
            }
        }
    }

    override fun j(resumeResult: Any?): Any? {
        when (variant) {
            0 -> {
                r9.Results.throwOnFailure(resumeResult)
                return Pair(first, second)
            }
            1 -> {
                r9.Results.throwOnFailure(resumeResult)
                val type = first as QueryMode?
                val result = second as QueryResult?

                return when (result) {
                    is QueryResultSuccess -> {
                        // A success yields items only in ActiveQueryMode and null in any other
                        // mode; a non-success result yields emptyList<Any?>().
                        if (type == ActiveQueryMode) result.items else null
                    }
                    else -> emptyList<Any?>()
                }
            }
            2 -> {
                r9.Results.throwOnFailure(resumeResult)
                // This cast rejects null, unlike the nullable cast in d, so a null error passed to
                // d throws here.
                val throwable = first as Throwable
                // If localizedMessage is null, the string template writes "null" into the message.
                NavUtils.logError("Error querying MapboxBuildingsApi: ${throwable.localizedMessage}", BuildingsApi.TAG)
                return Unit
            }
            3 -> {
                r9.Results.throwOnFailure(resumeResult)
                return Pair(first, second)
            }
            else -> {
                r9.Results.throwOnFailure(resumeResult)
                // result.first must be a Collection, or the check below throws.
                var result: Pair<*, *>? = first as Pair<*, *>
                var fallback = second as Pair<*, *>?

                // Use the second pair when the first one holds no items
                if ((result!!.first as Collection<*>).isEmpty()) {
                    // A null fallback pair throws at the !! above, while a null collection inside
                    // it counts as empty.
                    val second = fallback!!.first as Collection<*>?
                    if (second == null || second.isEmpty()) {
                        // Both empty gives Pair(emptyList<Any?>(), 0); first empty and second holding two
                        // items returns second.
                        fallback = Pair(emptyList<Any?>(), 0)
                    }
                    // If the first pair holds items, e.g. ([x], 1), this line is skipped and that
                    // pair is returned without the second one ever being read.
                    result = fallback
                }

                return result
            }
        }
    }
}
