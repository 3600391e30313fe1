package app.status

/** The trip session's state. */
class TripStatus(val state: State) {
    enum class State { STARTED, STOPPED, RESUMED, REPLAY }
}
