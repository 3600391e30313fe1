package A3

object TokenKeys {
    /** The preference key of the token for this subtype and sender. */
    @JvmStatic
    fun b(subtype: String?, senderId: String?): String = "$subtype|T|$senderId|*"
}
