package a2

/** Stores events (d, the event store) and schedules their upload (a). */
class a_2(@JvmField val a: Scheduler, @JvmField val d: Any?) {
    /** Upload requests by transport context, in order. */
    class Scheduler {
        val scheduled = ArrayList<V1.i_2>()

        fun a(ctx: V1.i_2, attempt: Int, force: Boolean) {
            if (force || ctx !in scheduled) scheduled.add(ctx)
        }
    }
}
