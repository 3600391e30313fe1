/*
 * Cancellation callback that unlocks the owning semaphore and ignores the cause. For kind 0 it
 * only unlocks; for any other kind it first clears the owner's field through the shared updater.
 */
package app.sync

class SegmentCancelHandler(
    private val owner: Semaphore,
    private val segment: Segment,
    private val kind: Int
) : (Throwable?) -> Unit {

    override operator fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                owner.unlock(null)
                return Unit
            }
            else -> {
                // Clears the owner before unlocking
                Semaphore.updater.set(owner, null)
                owner.unlock(null)
                return Unit
            }
        }
    }
}
