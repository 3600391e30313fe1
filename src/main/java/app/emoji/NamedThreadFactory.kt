package app.emoji

import java.util.concurrent.ThreadFactory

/** Makes threads that carry the given name. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}
