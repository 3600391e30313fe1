package app.transport

/** The backend and priority that events are uploaded with. */
class EventContext(val backendName: String, val priority: Int)
