package app.map.error

import app.support.ExpectedHandler
import app.support.RouteRefreshCallback
import com.mapbox.bindgen.Expected

/** Kind 16: hands a refreshed route to its [RouteRefreshCallback] owner. */
class ErrorHandler(val kind: Int, val owner: Any?) : Expected.Transformer<Any, Any> {
    override fun invoke(input: Any): Any {
        (owner as RouteRefreshCallback).onRouteReceived(input as ExpectedHandler)
        return Unit
    }
}
