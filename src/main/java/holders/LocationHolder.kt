package holders

/** The holder of the navigation UI's location state (kind 13); nothing reads it yet. */
class LocationHolder(val kind: Int)
