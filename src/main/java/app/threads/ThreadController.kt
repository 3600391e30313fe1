package app.threads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that parsing and other work off the main thread runs on. */
object ThreadController {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
