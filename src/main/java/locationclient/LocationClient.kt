package locationclient

import android.app.PendingIntent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import binderproxy.BaseBinderProxy
import com.google.android.gms.common.Feature
import com.google.android.gms.location.j_2
import tasklisteners.CompletionSource

/** The connected location client: the service proxy and the features the service lists. */
class LocationClient(private val service: LocationServiceProxy, private val features: Array<Feature>?) {
    fun getService(): Any? = service

    fun getAvailableFeatures(): Array<Feature>? = features

    /** Asks the service to stop the listener's updates; the status completes the source. */
    fun removeListenerUpdates(listener: j_2, source: CompletionSource) {
        service.sendUpdateRequest(UpdateRequest(2, null, listener, null, null, StatusCallback(null, source), null))
    }
}

/** The location service's binder interface. */
class LocationServiceProxy(remote: IBinder) : BaseBinderProxy(remote, DESCRIPTOR) {
    fun sendUpdateRequest(request: UpdateRequest) {
        val parcel = obtainParcel()
        ParcelWriter.writeParcelable(parcel, request)
        transact(parcel, UPDATE_REQUEST).recycle()
    }

    companion object {
        const val DESCRIPTOR = "locationclient.LocationService"
        const val UPDATE_REQUEST = 59
    }
}

typealias ParcelWriter = locationapi.ParcelWriter

/** A request naming updates by PendingIntent. */
class PendingIntentRequest(
    @JvmField val type: Int, a: Any?, b: Any?, @JvmField val pendingIntent: PendingIntent?, c: Any?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        PendingIntent.writePendingIntentOrNullToParcel(pendingIntent, dest)
    }
}

/** An update request: its operation (2 removes), the listener or PendingIntent, and the callback. */
class UpdateRequest(
    @JvmField val operation: Int, a: Any?, @JvmField val listener: Any?, b: Any?,
    @JvmField val pendingIntent: PendingIntent?, @JvmField val callback: StatusCallback?, c: Any?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(operation)
        dest.writeStrongBinder(listener as? IBinder)
        PendingIntent.writePendingIntentOrNullToParcel(pendingIntent, dest)
        dest.writeStrongBinder(callback)
    }
}

/** Completes the source when the service answers with a status code: 0 is success. */
open class StatusCallback(first: Any?, private val source: CompletionSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        if (status == 0) source.setResult(null) else source.setException(Exception("Location status $status"))
        return true
    }
}

/** The callback sent with a transaction for services with location_updates_with_callback. */
class CompletionCallback(first: Any?, source: CompletionSource) : StatusCallback(first, source)
