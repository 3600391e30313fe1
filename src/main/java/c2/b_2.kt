package c2

/** An event as stored: row id, transport context, event. */
class b_2(val id: Long, val context: V1.i_2, val event: V1.h_2)
