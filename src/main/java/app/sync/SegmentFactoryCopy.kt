package app.sync

// Creates the semaphore segment that follows prev
object SegmentFactoryCopy : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Passes id and prev through unchanged; the third argument is always 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
