/*
 * Route progress for the event channel: the totals as Numbers, and the current leg's fields
 * optional, each defaulting to null.
 */
package app.models

/** The route progress that the plugin's event channel sends. */
class ProgressEvent(
    val distance: Number,
    val duration: Number,
    val distanceTraveled: Number,
    val legIndex: Int? = null,
    val currentLegDistanceRemaining: Double? = null,
    val currentLegDistanceTraveled: Double? = null,
    val currentStepInstruction: String? = null,
    val currentLeg: Leg? = null,
) {
    /**
     * The current leg's totals and its steps.
     */
    class Leg(val distance: Double?, val expectedTravelTime: Double?, val steps: List<Step>)

    class Step(val distance: Number, val expectedTravelTime: Number)
}
