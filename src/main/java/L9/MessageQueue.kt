package L9

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel

/** A message queue (obfuscated name): f closes (or cancels) it, h takes the next message or, when there is none, an NoMessage. */
class MessageQueue<E>(@JvmField val a: Channel<E> = Channel(Channel.UNLIMITED)) {
    fun f(cause: Throwable?, cancel: Boolean): Boolean =
        if (cancel) { a.cancel(CancellationException(cause?.message, cause)); true } else a.close(cause)

    fun h(): Any? = a.tryReceive().let { if (it.isSuccess) it.getOrNull() else NoMessage(it.exceptionOrNull()) }
}
