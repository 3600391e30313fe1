package channelkit

/** The sink an event channel hands to its stream handler when Dart listens. */
class EventSinkImpl : EventSinkBase
