package locationapi

import android.os.IBinder
import com.google.android.gms.common.Feature
import com.google.android.gms.location.LocationRequest
import locationlisteners.RegistrationListener
import tasks.TaskCompletion

/** A connection to the location service: the features it offers and its binder. */
class LocationClientImpl(private val remote: IBinder, private val features: Array<Feature>?) {
    fun getAvailableFeatures(): Array<Feature>? = features

    fun getService(): Any = LocationServiceStub(remote)

    /** Registers [listener] for updates by [request]; the service answers on a status callback. */
    fun requestLocationUpdates(listener: RegistrationListener, request: LocationRequest, completion: TaskCompletion) {
        val service = LocationServiceStub(remote)
        val data = service.obtainParcel()
        ParcelWriter.writeParcelable(data, request)
        data.writeStrongBinder(listener)
        data.writeStrongBinder(StatusCallbackStub(1, completion))
        service.transact(data, REGISTER_UPDATES).recycle()
    }

    companion object {
        /** The transaction this client registers for location updates with. */
        const val REGISTER_UPDATES = 88
    }
}
