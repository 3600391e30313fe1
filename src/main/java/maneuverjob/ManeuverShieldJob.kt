package maneuverjob

import kotlinx.coroutines.CoroutineScope
import maneuver.ManeuverController

/** Loads the shields of the maneuvers and hands the list to callback. */
class ManeuverShieldJob(
    val maneuvers: List<*>,
    val callback: (Any?) -> Any?,
    val shieldBuilder: ManeuverController.ShieldBuilder,
    val accessToken: String?,
    val shieldOptions: Any?,
    val shieldCallback: Any?,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(maneuvers)
    }
}
