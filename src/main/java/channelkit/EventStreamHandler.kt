package channelkit

/** Starts and stops the events of an event channel. */
interface EventStreamHandler {
    fun onListen(arguments: Any?, events: EventSinkBase)
    fun onCancel(arguments: Any?)
}
