package m2

import android.app.PendingIntent
import android.content.IntentSender

/** An API call's status: o the code. */
class Status(@JvmField val o: Int)

/** A failed API call: o its status. */
open class ApiException(@JvmField val o: Status) : Exception("status " + o.o)

/** A failed call the user can resolve: a starts the resolution. */
class ResolvableApiException(status: Status, private val resolution: PendingIntent?) : ApiException(status) {
    fun a(target: N8.ResolutionActivity, requestCode: Int) {
        if (resolution == null) throw IntentSender.SendIntentException("no resolution")
        target.startIntentSenderForResult(resolution.intentSender, requestCode, null, 0, 0, 0)
    }
}
