package locationapi

import android.location.Location
import android.os.Binder
import android.os.Parcel
import tasks.TaskCompletion

/** The binder that the location service answers a call's status on; [completion] waits for it. */
class StatusCallbackStub(val kind: Int, val completion: TaskCompletion) : Binder() {
    /** As locationclient.StatusCallback: status 0 completes with the location that follows, if any. */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        if (status == 0) completion.setResult(data.readParcelable<Location>(Location::class.java.classLoader))
        else completion.setException(Exception("Location status $status"))
        return true
    }
}
