package locationlisteners

import android.os.Binder
import android.os.Parcel
import app.messaging.DispatchHolder
import com.google.android.gms.location.LocationResult
import holders.ListenerRegistration
import tasks.TaskCompletion

/** The binder that the location service sends a registered listener's updates to. */
class RegistrationListener(val kind: Int, val registration: ListenerRegistration, val completion: TaskCompletion) :
    Binder() {
    /** Hands the LocationResult sent to the registration's listener, on its executor. */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val result = LocationResult.CREATOR.createFromParcel(data)
        registration.executor.execute { DispatchHolder(0, result).notifyListener(registration.listener) }
        return true
    }
}
