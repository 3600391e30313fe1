package app.results

/** A result: a value, or an n9.Failure failure. */
class ResultHolder(@JvmField val value: Any?)
