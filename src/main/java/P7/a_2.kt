package P7

/** A route found at a clicked point: a. */
class a_2(@JvmField val a: m5.g_2)
