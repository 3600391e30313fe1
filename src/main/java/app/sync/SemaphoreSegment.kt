package app.sync

/** A segment of a semaphore's waiter list. */
class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment(id, prev, pointers)
