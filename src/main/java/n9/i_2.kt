package n9

/** Triple (obfuscated name): o, p and q are first, second and third. */
typealias i_2 = Triple<Any?, Any?, Any?>

val i_2.o get() = first
val i_2.p get() = second
val i_2.q get() = third
