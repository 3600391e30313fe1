package profiles

import java.io.Serializable

/** Reports the outcome of a profile install. */
interface InstallDiagnostics {
    fun onResultReceived(code: Int, data: Serializable?)
    fun logCompressed()
}
