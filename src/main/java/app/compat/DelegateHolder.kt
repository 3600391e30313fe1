package app.compat

/** Holds the app-compat delegate whose state StateRestarter saves. */
open class DelegateHolder(var delegate: Any? = null)
