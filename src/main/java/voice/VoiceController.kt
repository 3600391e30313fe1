/*
 * Holds mutable voice guidance state for one route: its job, segments, enabled flag, and last and
 * pending instructions, changed by plain setters.
 */
package voice

import app.routing.ValueHolder
import com.mapbox.api.directions.v5.models.VoiceInstructions
import kotlinx.coroutines.Job
import routes.NavRoute

/** The voice guidance state for the current route. */
class VoiceController {
    var job: Job? = null
    var route: NavRoute? = null
    var segments: List<*> = emptyList<Any>()
    var isEnabled = true
        /**
         * Outside code changes it only through setEnabled.
         */
        private set
    val announcementHolder = ValueHolder()
    var lastInstruction: VoiceInstructions? = null
    var pendingInstruction: Any? = null

    fun updateSegments(segments: List<*>) { this.segments = segments }

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }
}
