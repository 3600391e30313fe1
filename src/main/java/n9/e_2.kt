package n9

/** Pair (obfuscated name): o is first, p second. */
typealias e_2 = Pair<Any?, Any?>

val e_2.o get() = first
val e_2.p get() = second
