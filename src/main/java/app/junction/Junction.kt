/*
 * Represents a junction as a road object, passing the constant 10 to BaseRoadObject. Equality and
 * hashing use only exits, so junctions with different names but equal exit lists compare equal.
 */
package app.junction

import com.mapbox.navigator.RoadObject
import road.BaseRoadObject

class Junction(
    val junctionName: String,
    val exits: ArrayList<*>,
    distance: Double?,
    junctionCoordinates: String?,
    isInMotorway: Boolean?,
    nativeRoadObject: RoadObject
) : BaseRoadObject(junctionName, 10, distance, junctionCoordinates, isInMotorway, nativeRoadObject) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance never equals a Junction.
        if (Junction::class.java != other?.javaClass) return false
        other as Junction
        return exits == other.exits
    }

    override fun hashCode(): Int {
        return exits.hashCode()
    }

    override fun toString(): String {
        return "Junction(name='$junctionName', exits=$exits)"
    }
}
