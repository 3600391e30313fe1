/*
 * Road object that passes the constant 1 as the base's second constructor argument and adds
 * TunnelInfo to equality, hashing and text output.
 */
package tunnel

import com.mapbox.navigator.RoadObject

class TunnelRoadObject(
    id: String,
    val info: TunnelInfo,
    distance: Double?,
    name: String?,
    upcoming: Boolean?,
    nativeObject: RoadObject?
) : road.BaseRoadObject(id, 1, distance, name, upcoming, nativeObject) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps equals symmetric, and the base fields are compared before
        // info.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as TunnelRoadObject

        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Combines info's hash with the base hash so that hashing covers the same fields as
        // equals.
        result = 31 * result + info.hashCode()
        return result
    }

    override fun toString(): String {
        return "Tunnel(info=$info), ${super.toString()}"
    }
}
