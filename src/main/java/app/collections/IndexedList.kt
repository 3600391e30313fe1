package app.collections

/** A list read by index. */
typealias IndexedList<T> = List<T>
