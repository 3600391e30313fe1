package M3

/** The DataStore's update actor: q its queue of waiting updates. */
class UpdateActor {
    @JvmField
    val q = L9.MessageQueue<Any?>()
}
