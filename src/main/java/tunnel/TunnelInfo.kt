/*
 * Value type for a tunnel name, compared by exact class and name. A null name hashes to 0 and
 * equals only another null name.
 */
package tunnel

class TunnelInfo(val name: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TunnelInfo

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TunnelInfo(name='$name')"
    }
}
