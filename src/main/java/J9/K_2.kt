package J9

import kotlinx.coroutines.Dispatchers

/** The default dispatcher (obfuscated name). */
object K_2 {
    @JvmField
    val a = Dispatchers.Default
}
