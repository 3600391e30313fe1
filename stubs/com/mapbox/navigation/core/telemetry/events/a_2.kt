// Stands in for a navigation SDK callback picked by kind: 8 hands a maneuver list to the controller's shield callback;
// 19 is a component factory whose component is the payload itself; 3 renders a trip overview on a trip progress view.
package com.mapbox.navigation.core.telemetry.events

import android.widget.TextView
import app.privilio2.TripOverview
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView
import components.InstanceFactory
import maneuver.ManeuverController
import shared.SharedBuilder

class a_2(val kind: Int, val payload: Any?) : (Any?) -> Any?, InstanceFactory<Any>, Expected.Action<Any?> {
    override fun invoke(value: Any?): Any? {
        (payload as ManeuverController).shieldCallback?.invoke(value as List<*>)
        return Unit
    }

    override fun create(container: SharedBuilder): Any = payload!!

    override fun run(input: Any?) {
        if (kind != 3) {
            invoke(input)
            return
        }
        val overview = input as TripOverview
        val views = (payload as MapboxTripProgressView).o
        val format = overview.formatter
        views.timeRemainingView.setText(format.timeFormatter.format(overview.totalTime), TextView.BufferType.SPANNABLE)
        views.distanceRemainingView.setText(format.distanceFormatter.format(overview.totalDistance), TextView.BufferType.SPANNABLE)
        views.estimatedArrivalTimeView.setText(format.arrivalFormatter.format(overview.estimatedArrival), TextView.BufferType.SPANNABLE)
    }
}
