package T7

/** A source of updates (obfuscated name): d its listeners. */
class i_2 {
    @JvmField
    val d = LinkedHashSet<O7.UpdateListener<*>>()
}
