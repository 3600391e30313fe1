package app.progress

/** Route progress as trip progress reads it: meters and seconds left. */
class RouteProgressSnapshot(val distanceRemaining: Double, val durationRemaining: Double)
