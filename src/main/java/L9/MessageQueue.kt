package L9

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel

/** A message queue: close closes (or cancels) it, poll takes the next message or, when there is none, a NoMessage. */
class MessageQueue<E>(@JvmField val a: Channel<E> = Channel(Channel.UNLIMITED)) {
    fun close(cause: Throwable?, cancel: Boolean): Boolean =
        if (cancel) { a.cancel(CancellationException(cause?.message, cause)); true } else a.close(cause)

    fun poll(): Any? = a.tryReceive().let { if (it.isSuccess) it.getOrNull() else NoMessage(it.exceptionOrNull()) }
}
