package app.privilio2

import android.text.SpannableString
import app.tripdetails.TripDetailsSuccess
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Formats trip progress values as text: seconds left, meters left and the arrival time. */
class PriviLioUpdateFormatter(
    val timeFormatter: ValueFormatter<Double> = ValueFormatter { seconds ->
        val minutes = (seconds / 60).roundToInt()
        SpannableString(if (minutes < 60) "$minutes min" else "${minutes / 60} hr ${minutes % 60} min")
    },
    val distanceFormatter: ValueFormatter<Double> = ValueFormatter { meters ->
        SpannableString(if (meters < 1000) "${meters.roundToInt()} m" else String.format(Locale.getDefault(), "%.1f km", meters / 1000))
    },
    val arrivalFormatter: ValueFormatter<Long> = ValueFormatter { millis ->
        SpannableString(DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(millis)))
    },
) {
    fun interface ValueFormatter<T> {
        fun format(value: T): SpannableString
    }
}

/** Trip progress while driving. */
class PriviLioUpdate(
    val estimatedArrival: Long,
    val distanceRemaining: Double,
    val timeRemaining: Double,
    val formatter: PriviLioUpdateFormatter,
)

/** The whole trip before it starts. */
class TripOverview(
    val legs: List<TripDetailsSuccess.Leg>,
    val totalDistance: Double,
    val totalTime: Double,
    val estimatedArrival: Long,
    val formatter: PriviLioUpdateFormatter,
)
