package app.threads

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher that parsing and other work off the main thread runs on. */
object ThreadController {
    val dispatcher: CoroutineDispatcher = J9.K_2.a
}
