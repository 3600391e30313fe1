package cancellation

import geocodingrequest.GeocodeRequest

/** Run when a waiting coroutine is cancelled. Kind 9 cancels the geocoding request in [target]. */
class CancelHandler(private val kind: Int, private val target: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 9) {
            (target as GeocodeRequest).call().cancel()
        }
    }
}
