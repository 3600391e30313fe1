// Stands in for a navigation SDK callback picked by kind: 8 hands a maneuver list to the controller's shield callback;
// 19 is a component factory whose component is the payload itself.
package com.mapbox.navigation.core.telemetry.events

import components.InstanceFactory
import maneuver.ManeuverController
import shared.SharedBuilder

class a_2(val kind: Int, val payload: Any?) : (Any?) -> Any?, InstanceFactory<Any> {
    override fun invoke(value: Any?): Any? {
        (payload as ManeuverController).shieldCallback?.invoke(value as List<*>)
        return Unit
    }

    override fun create(container: SharedBuilder): Any = payload!!
}
