package x8

import kotlinx.coroutines.CoroutineScope

/** An owner of a coroutine scope (obfuscated name): b the scope. */
class e_2(@JvmField val b: CoroutineScope)
