package app.progress

import java.util.function.Supplier

/** Hands out the progress its [source] gives. */
class ProgressHolder(@JvmField val source: Supplier<*>)
