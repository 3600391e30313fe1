package callbacks

/** Receives a list. */
interface ListCallback {
    fun onListReceived(value: List<*>)
}
