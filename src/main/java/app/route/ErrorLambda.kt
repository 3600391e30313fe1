package app.route

import com.mapbox.bindgen.Expected
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Kind 15, the value arm of a fold: the continuation goes on with the value. */
class ErrorLambda(val kind: Int, val continuation: Continuation<*>) : Expected.Transformer<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) = (continuation as Continuation<Any?>).resume(input)
}
