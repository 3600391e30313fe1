package app.dropin

import androidx.lifecycle.LifecycleCoroutineScope

/** What the drop-in navigation UI runs in: its store, its state holders and the scope of its lifecycle. */
class NavigationContext(val store: Any?, val stateHolders: Any?, val scope: LifecycleCoroutineScope)
