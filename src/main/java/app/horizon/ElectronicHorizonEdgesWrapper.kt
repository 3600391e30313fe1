package app.horizon

/** An electronic-horizon edge as sent to Flutter, with its out-edges wrapped the same way. */
data class ElectronicHorizonEdgesWrapper(val id: Long, val level: Byte, val probability: Double, val out: MutableList<Any?>)
