package j8

/** A provider (obfuscated name). */
typealias c_2 = inject.InstanceProvider
