package app.map.route

import kotlinx.coroutines.CoroutineScope
import com.mapbox.navigation.core.MapboxNavigation
import app.support.Continuation

/** Follows the navigation's routes into the controller's route line state. */
class NavigationAttachJob(val navigation: MapboxNavigation, val controller: MapRouteController, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadStyle(navigation, controller)
}

/** Runs the controller's style pipeline on the navigation. */
class NavigationObserveJob(val navigation: MapboxNavigation, val controller: MapRouteController, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.setupStyle(navigation, controller)
}
