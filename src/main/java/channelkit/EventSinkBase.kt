package channelkit

/** The sink that an event channel's events go to. */
interface EventSinkBase
