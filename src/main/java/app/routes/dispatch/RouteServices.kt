package app.routes.dispatch

import app.routeline.RouteLineData

object RouteServices {
    /** Turns a route into its line's data. */
    @JvmField
    val converter = RouteLineData
}
