package scheduling

/** Runs background tasks. */
class TaskScheduler {
    companion object {
        @JvmField
        val DEFAULT = TaskScheduler()
    }
}
