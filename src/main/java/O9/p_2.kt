package O9

import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher (obfuscated name). */
object p_2 {
    @JvmField
    val a = Dispatchers.Main.immediate
}
