package s1

/** Gets the location settings outcome code. */
fun interface SettingsOutcomeListener {
    fun b(code: Int)
}
