package replay

import android.location.Location

/** Hands the last known location to the replay session. */
class LastLocationListener(val kind: Int, val session: ReplayTripSession) {
    fun onLocation(location: Location?) {
        session.lastLocation = location
    }
}
