package channelkit

import app.core.TaskQueueHandle
import java.nio.ByteBuffer

/** Sends binary messages on named channels and sets the handlers that receive them. */
interface MessageTransport {
    fun send(channel: String, message: ByteBuffer?)
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryHandler?)
    fun setMessageHandler(channel: String, handler: BinaryHandler?, taskQueue: TaskQueueHandle?)
    fun makeBackgroundTaskQueue(options: QueueOptions): TaskQueueHandle
}
