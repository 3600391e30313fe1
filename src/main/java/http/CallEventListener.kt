package http

/** One HTTP call. */
interface HttpCall

/** Told of the events of HTTP calls. */
interface CallEventListener

/** Gives the event listener for each new HTTP call. */
interface CallEventListenerFactory {
    fun create(e: HttpCall): CallEventListener
}
