package events

/** A change of position reported to a position listener. */
open class PositionEvent
