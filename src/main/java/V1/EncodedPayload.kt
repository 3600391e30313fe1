package V1

/** An encoded payload: its encoding and bytes. */
class EncodedPayload(val a: S1.Encoding, val b: ByteArray)
