package app.lifecycle

import android.os.Bundle

import app.compat.DelegateHolder

// Mode 0 keeps the classes to restore for a registry; mode 1 wraps a delegate holder.
class StateRestarter : SavedStateProvider {

    val mode: Int
    val target: Any

    constructor(registry: StateRegistry) {
        mode = 0
        target = LinkedHashSet<String>()
        // Registers itself under a fixed key as soon as it is built.
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(holder: DelegateHolder) {
        mode = 1
        target = holder
    }

    override fun saveState(): Bundle {
        return when (mode) {
            // The set is copied, so later changes to it do not reach the saved list.
            0 -> Bundle().apply {
                @Suppress("UNCHECKED_CAST")
                putStringArrayList("classes_to_restore", ArrayList(target as LinkedHashSet<String>))
            }
            else -> {
                val bundle = Bundle()
                // The holder must have a delegate
                (target as DelegateHolder).delegate!!
                // Mode 1 always returns an empty bundle.
                bundle
            }
        }
    }
}
