package a2

import transport.TransportContext

/** Stores events (in the event store) and schedules their upload (a). */
class EventUploader(@JvmField val a: Scheduler, @JvmField val eventStore: Any?) {
    /** Upload requests by transport context, in order. */
    class Scheduler {
        val scheduled = ArrayList<TransportContext>()

        fun a(ctx: TransportContext, attempt: Int, force: Boolean) {
            if (force || ctx !in scheduled) scheduled.add(ctx)
        }
    }
}
