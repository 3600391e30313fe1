/*
 * Parses the refresh JSON with a Gson built on each call with two adapter factories, then takes
 * the route from the resulting RouteRefreshService. A missing route or any exception during
 * parsing becomes an error Expected. The outcome then goes to RouteRefreshResultAction, with mode
 * 0 on a value and mode 1 on an error. A value is finally transformed by RouteRefreshMapper into
 * the refreshed route.
 */
package app.navigation.refresh

import app.adapter.DispatchingAdapterFactory
import app.cache.RouteRefreshCache
import app.factory.ModelAdapterFactory
import app.model.RouteRefreshData
import app.model.RouteRefreshService
import app.support.ExpectedHandler

import com.google.gson.GsonBuilder
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.navigator.RouteRefreshOptions

class FetchRouteRefresh(private val json: String,
                        private val route: ExpectedHandler,
                        private val options: RouteRefreshOptions,
                        private val cache: RouteRefreshCache,
                        private val startTime: Long) {
   fun fetch(): Expected<Exception, Any> {
      return try {
         GsonBuilder()
            .registerTypeAdapterFactory(
               DispatchingAdapterFactory())
            .registerTypeAdapterFactory(ModelAdapterFactory())
            .create()
            .fromJson(json, RouteRefreshService::class.java)
            .route
            .let {
               // A null route throws nothing, so it needs its own error branch besides the catch
               // below.
               if (it != null) ExpectedFactory.createValue<Exception, RouteRefreshData>(it)
               else ExpectedFactory.createError<Exception, RouteRefreshData>(IllegalStateException("no route refresh returned"))
            }
      } catch (e: Exception) {
         ExpectedFactory.createError<Exception, RouteRefreshData>(e)
      }.onValue(RouteRefreshResultAction(route, 0))
         .onError(RouteRefreshResultAction(route, 1))
         .mapValue(
            RouteRefreshMapper(
               route,
               options,
               cache,
               startTime,
               0)
         )
   }
}
