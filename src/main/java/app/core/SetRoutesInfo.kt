package app.core

/** Why routes were set (for example a new route or a reroute). */
open class SetRoutesInfo
