package app.sync

// Creates the semaphore segment that follows p2
object SegmentFactoryCopy : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Passes p1 and p2 through unchanged; the third argument is always 0.
     */
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}
