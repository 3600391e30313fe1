package version

/** A named platform value reported by a component. */
data class VersionEntry(val name: String, val value: String)
