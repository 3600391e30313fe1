package locationapi

import android.os.Parcel
import android.os.Parcelable

/** Says where the location service sends a call's results: here, the status callback. */
class LocationReceiver(
    private val kind: Int,
    listener: Any?,
    private val statusCallback: StatusCallbackStub?,
    callbackKey: Any?,
    tag: Any?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(kind)
        dest.writeStrongBinder(statusCallback)
    }

    override fun describeContents(): Int = 0
}
