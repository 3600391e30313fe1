package O7

/** The route line renderer (obfuscated name). */
class J_2(val options: P7.d_2)
