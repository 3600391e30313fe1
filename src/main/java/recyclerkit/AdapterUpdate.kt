package recyclerkit

/** One change to a list's items: [cmd] 1 add, 2 remove, 4 update, 8 move. */
class AdapterUpdate(@JvmField val cmd: Int, @JvmField val positionStart: Int, @JvmField val itemCount: Int)
