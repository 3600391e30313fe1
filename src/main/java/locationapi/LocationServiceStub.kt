/*
 * Wraps the remote location service binder in a proxy that is identified by its interface
 * descriptor.
 */
package locationapi

import android.os.IBinder
import binderkit.BaseProxy

/** The location service's binder proxy. */
class LocationServiceStub(remote: IBinder) : BaseProxy(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "locationapi.LocationService"
    }
}
