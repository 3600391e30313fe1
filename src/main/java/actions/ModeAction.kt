package actions

/** Store action: show the navigation view in dark or light mode. */
class ModeAction private constructor(@JvmField val dark: Boolean) {
    companion object {
        @JvmField
        val dark = ModeAction(true)

        @JvmField
        val light = ModeAction(false)
    }
}
