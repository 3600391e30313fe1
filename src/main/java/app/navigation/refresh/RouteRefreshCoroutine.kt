/*
 * Runs FetchRouteRefresh on ThreadController's dispatcher, and after withContext returns it folds
 * the result: a value goes to a DispatchTask and an error to an ErrorHandler, each bound to the
 * callback.
 */
package app.navigation.refresh

import app.cache.RouteRefreshCache
import app.map.error.ErrorHandler
import app.map.route.DispatchTask
import app.support.ExpectedHandler
import app.support.RouteRefreshCallback
import app.threads.ThreadController

import com.mapbox.navigator.RouteRefreshOptions

import kotlinx.coroutines.withContext

class RouteRefreshCoroutine(
   private val json: String,
   private val route: ExpectedHandler,
   private val options: RouteRefreshOptions,
   private val cache: RouteRefreshCache,
   private val startTime: Long,
   private val callback: RouteRefreshCallback
) {
   suspend fun run() {
      withContext(ThreadController.dispatcher) {
         FetchRouteRefresh(json, route, options, cache, startTime).fetch()
      }.fold(
         DispatchTask(9, callback, json),
         ErrorHandler(16, callback)
      )
   }
}
