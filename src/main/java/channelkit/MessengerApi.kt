package channelkit

/** The messenger as plugins are handed it; its members are those of [MessageTransport]. */
interface MessengerApi : MessageTransport
