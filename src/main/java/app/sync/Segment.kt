package app.sync

/** A node of a lock's list of waiter segments: [id] orders it after [prev]; [pointers] counts its users. */
open class Segment(@JvmField val id: Long, @JvmField var prev: Segment?, @JvmField var pointers: Int)
