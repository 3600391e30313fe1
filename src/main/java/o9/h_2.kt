package o9

object h_2 {
    @JvmStatic
    fun O(list: Iterable<*>, n: Int): List<Any?> = list.drop(n)

    @JvmStatic
    fun f0(list: Iterable<*>): MutableList<Any?> = list.toMutableList()
}
