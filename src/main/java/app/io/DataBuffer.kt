package app.io

/** A growable byte buffer: writes append, reads consume from the front (okio's buffer, as bytes.ByteQueue). */
typealias DataBuffer = okio.Buffer
