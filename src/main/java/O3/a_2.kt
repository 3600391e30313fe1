package O3

/** A library's name and version, as components report it (obfuscated name). */
typealias a_2 = version.VersionEntry
