package binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Keeps the owners that navigation follows; an owner leaves when its lifecycle is destroyed.
object LifecycleBinder {
    @JvmField val owners = LinkedHashSet<LifecycleOwner>()

    @JvmStatic
    fun attach(owner: LifecycleOwner) {
        if (!owners.add(owner)) return
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) owners.remove(source)
        })
    }
}
