/*
 * Holds a merging area's type string as a value object: equality, hashing and toString depend only
 * on type, so instances with equal types are interchangeable.
 */
package road.merge

/**
 * Information of a [MergingArea].
 *
 * @param type the merging area type
 */
class MergingAreaInfo internal constructor(
    val type: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MergingAreaInfo

        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "MergingAreaInfo(type='$type')"
    }
}
