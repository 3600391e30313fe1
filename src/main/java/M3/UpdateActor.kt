package M3

/** The DataStore's update actor and its queue of waiting updates. */
class UpdateActor {
    @JvmField
    val queue = L9.MessageQueue<Any?>()
}
