package M3

/** The DataStore's update actor (obfuscated name): q its queue of waiting updates. */
class y_2 {
    @JvmField
    val q = L9.f_2<Any?>()
}
