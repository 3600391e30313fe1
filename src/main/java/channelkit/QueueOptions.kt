package channelkit

/** Options for a background task queue. */
class QueueOptions
