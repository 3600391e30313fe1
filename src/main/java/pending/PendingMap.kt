package pending

/** Token requests in flight, by key. */
class PendingMap : HashMap<String, Any?>()
