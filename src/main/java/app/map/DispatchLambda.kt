package app.map

import app.support.ExpectedHandler
import com.mapbox.bindgen.Expected
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Kind 7, the error arm of a fold: the continuation goes on with the route it already had. */
class DispatchLambda(val kind: Int, val handler: ExpectedHandler, val continuation: Continuation<*>) :
    Expected.Transformer<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) = (continuation as Continuation<Any?>).resume(handler)
}
