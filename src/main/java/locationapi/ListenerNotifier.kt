package locationapi

/** Told of each location result. */
interface ListenerNotifier {
    fun onLocationResult(result: Any?)
}
