package road.merge

import com.mapbox.navigator.RoadObject
import road.BaseRoadObject

/**
 * A road object describing a merging area.
 *
 * @param info the information of the road object Merging Area
 */
class MergingArea internal constructor(
    id: String,
    val info: MergingAreaInfo,
    length: Double?,
    alertGeometryData: String?,
    affectingDriveRoute: Boolean?,
    roadObject: RoadObject?
) : BaseRoadObject(
    // 12 is the road object type of a merging area
    id, 12, length,
    alertGeometryData, affectingDriveRoute, roadObject
) {

    /**
     * Base fields are compared through super.equals before info. The javaClass check keeps
     * subclasses from being equal to a MergingArea.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MergingArea

        return info == other.info
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Combines the base hash with info so it stays consistent with equals.
        result = 31 * result + info.hashCode()
        return result
    }

    override fun toString(): String {
        return "MergingArea(info=$info) ${super.toString()}"
    }
}
