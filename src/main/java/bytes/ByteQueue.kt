package bytes

/** A byte queue written at one end and read at the other: okio's buffer. */
typealias ByteQueue = okio.Buffer
