// Stands in for the navigation SDK's trip progress view: three text views for time, distance and arrival.
package com.mapbox.navigation.ui.tripprogress.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

class TimeRemainingView(context: Context) : TextView(context)

class DistanceRemainingView(context: Context) : TextView(context)

class EstimatedArrivalTimeView(context: Context) : TextView(context)

class MapboxTripProgressView(context: Context) : LinearLayout(context) {
    class Binding(val timeRemainingView: TextView, val distanceRemainingView: TextView, val estimatedArrivalTimeView: TextView)

    @JvmField
    val o = Binding(TimeRemainingView(context), DistanceRemainingView(context), EstimatedArrivalTimeView(context))

    init {
        addView(o.timeRemainingView)
        addView(o.distanceRemainingView)
        addView(o.estimatedArrivalTimeView)
    }
}
