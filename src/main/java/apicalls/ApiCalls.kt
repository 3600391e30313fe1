package apicalls

/** Hands a held value to a listener of the location client. */
interface ListenerNotifier {
    fun notifyLocationAvailability(o: Any)
}

/** A call made on the connected location client, completing the given source. */
interface RemoteInvocation {
    fun acceptLocationRequest(o: Any, o1: Any)
}
