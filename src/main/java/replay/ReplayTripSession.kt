package replay

import android.location.Location

/** The replay session; a reset starts it from the last known location. */
class ReplayTripSession {
    var lastLocation: Location? = null
}
