package app.helper

import wiring.ContextDerivedProvider

/** The app's provider graph, as AppPackageHelper.createComponent wires it from a context. */
class AppComponent {
    lateinit var defaultProvider: () -> Any
    lateinit var contextProvider: X1.ContextProvider
    lateinit var dataHolderProvider: () -> Any
    lateinit var contextEntryProvider: ContextDerivedProvider
    lateinit var resultSinkProvider: () -> Any
    lateinit var rootProvider: () -> Any
}
