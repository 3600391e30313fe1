package c2

import transport.TransportContext

/** An event as stored: row id, transport context, event. */
class b_2(val id: Long, val context: TransportContext, val event: V1.h_2)
