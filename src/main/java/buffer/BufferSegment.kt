/*
 * Holds one block of buffer bytes, readable from pos up to limit, and links into a circular list
 * through next and prev. sharedCopy lets a second segment read the same array. writeTo moves bytes
 * from this segment's readable range into a sink, and the sink must own its array.
 */
package buffer

/** A chunk of bytes that is linked into a circular list of segments. */
class BufferSegment {
	companion object {
		const val SIZE = 8192
	}
	val data : ByteArray
	var pos = 0
	var limit = 0
	var shared = false
	var next : BufferSegment? = null
	var prev : BufferSegment? = null
	val owner : Boolean
	
	constructor() {
		data = ByteArray(SIZE)
		owner = true
		shared = false
	}
	
	constructor(data : ByteArray, pos : Int, limit : Int, shared : Boolean) {
		this.data = data
		this.pos = pos
		this.limit = limit
		this.shared = shared
		
		owner = false
	}
	
	fun pop() : BufferSegment? {
		// A segment linked only to itself returns null, because there is no other segment to hand
		// back.
		val result = if (this.next === this) null else this.next
		this.prev!!.next = this.next
		this.next!!.prev = this.prev
		this.next = null
		this.prev = null
		return result
	}
	
	fun push(segment : BufferSegment) {
		segment.prev = this
		segment.next = this.next
		this.next!!.prev = segment
		this.next = segment
	}
	
	fun sharedCopy() : BufferSegment {
		shared = true
		return BufferSegment(data, pos, limit, true)
	}
	
	fun writeTo(sink : BufferSegment, byteCount : Int) {
		if (!sink.owner) {
			throw IllegalStateException("only owner can write")
		}
		
		// Example: with pos 600, limit 8000 and byteCount 500, the total of 8500 exceeds 8192. The
		// 7400 live bytes plus 500 still fit, so the live bytes move to 0 and the write starts at
		// 7400.
		if (sink.limit + byteCount > SIZE) {
			// We can't fit byteCount into the sink without compacting.
			if (sink.shared)
				throw IllegalArgumentException()
			if (sink.limit + byteCount - sink.pos > SIZE)
				throw IllegalArgumentException()
			sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
			sink.limit -= sink.pos
			sink.pos = 0
		}
		
		data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
		
		sink.limit += byteCount
		this.pos += byteCount
	}
	
}
