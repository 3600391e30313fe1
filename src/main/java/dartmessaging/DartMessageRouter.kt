package dartmessaging

import app.core.TaskQueueHandle
import channelkit.BinaryHandler
import channelkit.BinaryReply
import channelkit.QueueOptions
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import taskqueue.HandlerQueue

/**
 * Routes binary messages by channel name. No Dart VM runs here, so a message sent on a channel
 * reaches the handler set on it; a channel without one answers null.
 */
class DartMessageRouter {
    private val handlers = ConcurrentHashMap<String, Pair<BinaryHandler, TaskQueueHandle?>>()

    fun setMessageHandler(channel: String, handler: BinaryHandler?, taskQueue: TaskQueueHandle?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to taskQueue
    }

    /** Handlers set with the queue run on its own thread, one message at a time. */
    fun makeBackgroundTaskQueue(options: QueueOptions): TaskQueueHandle =
        HandlerQueue(Executors.newSingleThreadExecutor { Thread(it, "DartMessageRouter").apply { isDaemon = true } })

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {
        val (handler, queue) = handlers[channel] ?: return run { callback?.reply(null) }
        val delivery = Runnable { handler.onMessage(message) { callback?.reply(it) } }
        if (queue == null) delivery.run() else (queue as HandlerQueue).post(delivery)
    }
}
