// Stands in for Play services measurement's configuration flags under the obfuscated names the code
// calls: each flag reads the system property of its name and falls back to its default.
package com.google.android.gms.internal.measurement

class Flag(private val name: String, private val default: Any) {
    fun b(): Any? {
        val value = System.getProperty(name) ?: return default
        return when (default) {
            is Long -> value.toLong()
            is Boolean -> value.toBoolean()
            else -> value
        }
    }
}

/** Hands out the flags object of one group, through o.o. */
class FlagSupplier<T>(value: T) {
    @JvmField val o = Memo(value)

    fun get(): T = o.o
}

class Memo<T>(@JvmField val o: T)

object Y2 {
    val j = Flag("measurement.Y2.j", 0L)
    val k = Flag("measurement.Y2.k", "")
    val Z = Flag("measurement.Y2.Z", 0L)
    val w = Flag("measurement.Y2.w", 0L)
    val C = Flag("measurement.Y2.C", false)
    val m0 = Flag("measurement.Y2.m0", 0L)
    val a = Flag("measurement.Y2.a", 0L)
}

object W2 { val p = FlagSupplier(Y2) }

object L3_2 {
    val g = Flag("measurement.L3.g", false)
    val d = Flag("measurement.L3.d", false)
}

object J3 { val p = FlagSupplier(L3_2) }

interface p3_2
object q3_2 : p3_2 { val a = Flag("measurement.q3.a", false) }
object o3_2 { val p = FlagSupplier<p3_2>(q3_2) }

interface E3_2
object F3_2 : E3_2 { val a = Flag("measurement.F3.a", false) }
object D3_2 { val p = FlagSupplier<E3_2>(F3_2) }

interface a3_2
object b3 : a3_2 { val a = Flag("measurement.b3.a", 0L) }
object Z2_2 { val p = FlagSupplier<a3_2>(b3) }

interface T3_2
object U3_2 : T3_2 { val a = Flag("measurement.U3.a", false) }
object S3_2 { val p = FlagSupplier<T3_2>(U3_2) }

interface g3_2
object h3_2 : g3_2 { val b = Flag("measurement.h3.b", false) }
object f3_2 { val p = FlagSupplier<g3_2>(h3_2) }

interface W3_2
object X3 : W3_2 { val a = Flag("measurement.X3.a", false) }
object V3 { val p = FlagSupplier<W3_2>(X3) }
