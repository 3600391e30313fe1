package playback

/** Voice playback states. */
object PlaybackStates {
    /** Nothing playing. */
    @JvmField
    val initial = "idle"
}
