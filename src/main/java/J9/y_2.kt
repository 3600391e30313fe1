package J9

/** CoroutineDispatcher (obfuscated name). */
typealias y_2 = kotlinx.coroutines.CoroutineDispatcher
