package locationapi

import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationCallback
import tasks.TaskCompletion

/** Takes the location that a current-location call gets from update requests. */
class CurrentLocationCallback(val client: LocationClientImpl, val completion: TaskCompletion) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) = completion.setResult(result.lastLocation)
}
