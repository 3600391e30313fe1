package app.zipformat

/** A zip's end of central directory record: its comment's length, its entry count and the directory's offset. */
class ZipEocd(val commentLength: Int, val entryCount: Long, val offset: Long)
