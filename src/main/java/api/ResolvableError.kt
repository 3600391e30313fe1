package api

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender

/** A failed call that the user can resolve through the given pending intent. */
class ResolvableError(val status: Status, private val resolution: PendingIntent?) : Exception("status " + status.statusCode) {
    class Status(val statusCode: Int)

    fun startResolution(activity: Activity, requestCode: Int) {
        if (resolution == null) throw IntentSender.SendIntentException("no resolution")
        activity.startIntentSenderForResult(resolution.intentSender, requestCode, null, 0, 0, 0)
    }
}
