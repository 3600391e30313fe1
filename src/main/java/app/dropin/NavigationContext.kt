package app.dropin

import androidx.lifecycle.LifecycleCoroutineScope
import nav.ui.StateHolders
import navimpl.NavStore

/** What the drop-in navigation UI runs in: its store, its state holders and the scope of its lifecycle. */
class NavigationContext(val store: NavStore, val stateHolders: StateHolders, val scope: LifecycleCoroutineScope)
