/*
 * Writes each flow value onto the MapboxTripProgressView held by the binding, and the mode fixed
 * at construction decides how the value is read. The Expected result read in mode 0 and the
 * PriviLioUpdate read otherwise are the shapes RouteUpdateCollector emits for the same mode. No
 * state is kept between calls.
 */
package app.privilio

import app.flow.PriviLioBinding
import app.privilio2.PriviLioUpdate
import android.text.SpannableString
import android.widget.TextView
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.core.telemetry.events.a_2
import com.mapbox.navigation.ui.tripprogress.view.DistanceRemainingView
import com.mapbox.navigation.ui.tripprogress.view.EstimatedArrivalTimeView
import com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView
import com.mapbox.navigation.ui.tripprogress.view.TimeRemainingView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows incoming values on the trip progress view: mode 0 handles a trip overview result,
 * any other mode a trip progress update.
 */
class PriviLioRenderer(
    private val binding: PriviLioBinding,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Expected<Any, Any>
                // A binding whose view is of another type throws ClassCastException here.
                val d = binding.view as MapboxTripProgressView
                // onValue runs the callback only when the result holds a value, so an error result
                // leaves the view unchanged.
                result.onValue(a_2(3, d))
            }
            else -> {
                val c = binding
                // Non-zero modes require a PriviLioUpdate; any other value throws
                // ClassCastException.
                val update = value as PriviLioUpdate
                val d = c.view as MapboxTripProgressView
                // All three views are filled the same way: the update's own formatter turns the
                // value into text, that text must be a SpannableString or the cast throws, and the
                // SPANNABLE buffer type keeps its spans.
                d.o.apply {
                    (timeRemainingView as TimeRemainingView).setText(
                        update.formatter.timeFormatter.format(update.timeRemaining) as SpannableString,
                        TextView.BufferType.SPANNABLE,
                    )

                    (distanceRemainingView as DistanceRemainingView).setText(
                        update.formatter.distanceFormatter.format(update.distanceRemaining) as SpannableString,
                        TextView.BufferType.SPANNABLE,
                    )

                    (estimatedArrivalTimeView as EstimatedArrivalTimeView).setText(
                        update.formatter.arrivalFormatter.format(update.estimatedArrival) as SpannableString,
                        TextView.BufferType.SPANNABLE,
                    )
                }
            }
        }
    }
}
