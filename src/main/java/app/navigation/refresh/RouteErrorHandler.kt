/*
 * Reports a failed route request to a RouteResultCallback and keeps cancellations apart from real
 * failures. Both paths log a message under the RouterWrapper tag and convert the router origin
 * with B1_2.m before passing it on.
 */
package app.navigation.refresh

import com.google.android.gms.internal.measurement.B1_2
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigator.RouterError
import com.mapbox.navigator.RouterErrorType
import com.mapbox.navigator.RouterOrigin
import java.net.URL
import logging.logInfo
import logging.logWarning
import routing.RouteFailure
import routing.RouteResultCallback

internal fun handleRouteError(
    error: RouterError,
    options: RouteOptions,
    routerOrigin: RouterOrigin,
    callback: RouteResultCallback,
    baseURL: URL
) {
    // A cancellation does not count as a failure. Only onCancelled is called, and no RouteFailure
    // is built.
    if (error.type == RouterErrorType.REQUEST_CANCELLED) {
        logInfo(
            """
                                        Route request cancelled:
                                        $options
                                        $routerOrigin
                                    """.trimIndent(),
            "RouterWrapper"
        )

        callback.onCancelled(options, B1_2.m(routerOrigin))
    } else {
        // The failure list always holds exactly one entry, which carries the base URL, the error's
        // message and its code.
        val reasons = listOf(
            RouteFailure(
                baseURL,
                B1_2.m(routerOrigin),
                error.message,
                error.code
            )
        )
        logWarning(
            """
                                        Route request failed with:
                                        $reasons
                                    """.trimIndent(),
            "RouterWrapper"
        )

        callback.onFailure(reasons, options)
    }
}
