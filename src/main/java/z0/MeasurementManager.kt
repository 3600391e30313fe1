package z0

import android.net.Uri
import android.view.InputEvent

/** The ad-attribution measurement service that MeasurementManagerFacade calls; its caller hands it in. */
abstract class MeasurementManager {
    /** The status of the measurement API. */
    abstract suspend fun c(): Any?

    /** Registers an attribution source, with the input event that led to it. */
    abstract suspend fun e(uri: Uri, event: InputEvent?): Any?

    /** Registers a trigger. */
    abstract suspend fun i(uri: Uri): Any?
}
