// Stands in for the navigation SDK's router wrapper: asks the native router for routes and hands its
// answers to the app's callbacks.
package com.mapbox.navigation.route.internal

import android.os.SystemClock
import app.cache.RouteRefreshCache
import app.navigation.refresh.RouteRefreshCoroutine
import app.navigation.refresh.RouterCallback
import app.navigation.refresh.handleRouteError
import app.support.ExpectedHandler
import app.support.RouteRefreshCallback
import com.google.android.gms.internal.measurement.B1_2
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.Expected
import com.mapbox.navigator.RouteRefreshOptions
import com.mapbox.navigator.Router
import com.mapbox.navigator.RouterError
import com.mapbox.navigator.RouterOrigin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routes.RouterFailures
import routing.RouteResultCallback
import java.net.URL
import java.nio.charset.StandardCharsets

class RouterWrapper(val scope: CoroutineScope) {
    /** Gives the scope the router's work runs in (obfuscated getter a). */
    class ThreadController(private val scope: CoroutineScope) {
        fun a() = scope
    }

    val threadController = ThreadController(scope)

    /** Asks the router for routes through the options' coordinates; the answer reaches [callback]. */
    fun getRoute(options: RouteOptions, callback: RouteResultCallback) {
        val coordinates = options.coordinatesList().joinToString(";") { "${it.longitude()},${it.latitude()}" }
        val url = URL("https://api.mapbox.com/directions/v5/mapbox/${options.profile() ?: "driving-traffic"}/$coordinates")
        Router.getRoute(url.toString(), RouterCallback(url, this, options, callback, url.toString(), 0))
    }

    companion object {
        private fun text(data: DataRef) = StandardCharsets.UTF_8.decode(data.buffer.duplicate()).toString()

        /** A route request's error. */
        @JvmStatic
        fun b(wrapper: RouterWrapper, options: RouteOptions, origin: RouterOrigin, callback: RouteResultCallback, url: URL, error: RouterError) =
            handleRouteError(error, options, origin, callback, url)

        /** A route request's answer: the routes of the response, else the error or the parse failure. */
        @JvmStatic
        fun f(url: URL, wrapper: RouterWrapper, options: RouteOptions, callback: RouteResultCallback, request: String,
              result: Expected<RouterError, DataRef>, origin: RouterOrigin) {
            result.fold({ RouterCallback(wrapper, options, origin, callback, url).invoke(it) }) { data ->
                try {
                    val response = DirectionsResponse.fromJson(text(data))
                    callback.onRoutesReady(response.routes().map { ExpectedHandler(it, response.waypoints(), null) }, B1_2.m(origin))
                } catch (e: Exception) {
                    RouterCallback(callback, url, origin, data, options).invoke(e)
                }
            }
        }

        /** A route refresh's answer, merged into the route off the main thread; else the error. */
        @JvmStatic
        fun a(route: ExpectedHandler, wrapper: RouterWrapper, cache: RouteRefreshCache, callback: RouteRefreshCallback,
              options: RouteRefreshOptions, result: Expected<RouterError, DataRef>, origin: RouterOrigin,
              requestData: HashMap<String, String>) {
            result.fold({ callback.onFailed(RouterFailures.create(it.message, null, null, it.code ?: 0)) }) { data ->
                val startTime = SystemClock.elapsedRealtime() / 1000
                wrapper.scope.launch { RouteRefreshCoroutine(text(data), route, options, cache, startTime, callback).run() }
            }
        }
    }
}
