package wiring

/** Provides what kind names of the context: 0 the application context, 1 the package name. */
class ContextDerivedProvider(private val contextProvider: X1.ContextProvider, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) contextProvider().applicationContext else contextProvider().packageName
}
