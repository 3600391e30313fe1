package registry

import flow.MutableFlow
import flow.stateOf

/** A navigation state held in a state flow, empty at first (kind 26: route progress, voice instructions). */
class Registry(val kind: Int) {
    @JvmField
    val flow: MutableFlow = stateOf(null)
}
