/*
 * Writes an optional Parcelable so that a reader can tell null apart from a value.
 */
package locationapi

import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
    /** Writes a presence flag, then the value. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Flags 0 write the value as an argument, not as a return value.
            value.writeToParcel(parcel, 0)
        }
    }
}
