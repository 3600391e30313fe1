package gmsapi

/** Hands something to a listener. */
interface ListenerNotifier {
    fun notifyListener(listener: Any?)
}
