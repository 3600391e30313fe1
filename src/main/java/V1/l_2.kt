package V1

/** An encoded payload: its encoding and bytes. */
class l_2(val a: S1.c_2, val b: ByteArray)
