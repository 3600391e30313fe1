// Stands in for a navigation SDK callback picked by kind: 8 hands a maneuver list to the controller's shield callback.
package com.mapbox.navigation.core.telemetry.events

import maneuver.ManeuverController

class a_2(val kind: Int, val payload: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        (payload as ManeuverController).shieldCallback?.invoke(value as List<*>)
        return Unit
    }
}
