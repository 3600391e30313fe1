package c2

import transport.TransportContext

/** An event as stored: row id, transport context, event. */
class StoredEvent(val id: Long, val context: TransportContext, val event: V1.Event)
