/*
 * Converts a navigator fix into an Android Location.
 */
package mapping

import android.location.Location
import com.mapbox.navigator.FixLocation

object LocationMapper {
    /** The navigator's fix as an Android location. */
    fun toLocation(fix: FixLocation): Location = Location(fix.provider).apply {
        latitude = fix.latitude
        longitude = fix.longitude
        time = fix.time
        // Speed, bearing and accuracy are nullable on the fix; a null one is left unset on the
        // Location rather than written as zero.
        fix.speed?.let { speed = it }
        fix.bearing?.let { bearing = it }
        fix.accuracyHorizontal?.let { accuracy = it }
    }
}
