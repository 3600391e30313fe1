/*
 * A gate's id, position, probability and distance, held as plain data.
 */
package app.horizon.gate

import app.horizon.position.PositionsWrapper

data class GatesWrapper(val id: Long, val position: PositionsWrapper, val probability: Double, val distance: Double)
