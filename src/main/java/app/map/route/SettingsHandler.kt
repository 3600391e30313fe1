package app.map.route

import app.support.Continuation

/** Keeps each routes result on the controller and passes it on. */
class SettingsHandler(val controller: MapRouteController, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(result: Any?): Any? {
        controller.routesResult = result as U5.RoutesResult?
        return result
    }
}
