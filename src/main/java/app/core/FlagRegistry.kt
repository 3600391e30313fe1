package app.core

import java.util.Properties

/** The store the measurement flags read their values from: the process's system properties. */
object FlagRegistry {
    @JvmField
    val flags: Properties = System.getProperties()
}
