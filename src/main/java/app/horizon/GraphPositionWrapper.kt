/*
 * An edge id paired with how far along that edge a position lies.
 */
package app.horizon

data class GraphPositionWrapper(val edgeId: Long, val percentAlong: Double)
