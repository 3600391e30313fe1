package app.results

/** A result: a value, or an n9.f_2 failure. */
class ResultHolder(@JvmField val value: Any?)
