package routereporting

import routestatus.RouteEvent

/** Route events for the plugin; joined to NavUtils.sendEvent once NavUtils is in the build. */
object RouteEventSink {
    @JvmField
    val sent = ArrayList<Pair<RouteEvent, String>>()

    fun send(event: RouteEvent, data: String) {
        sent.add(event to data)
    }
}
