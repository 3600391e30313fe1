package measurement

/** The kinds of consent that analytics keeps. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

/** Where a consent setting came from, with its one-character code. */
enum class ConsentSource(@JvmField val code: Char) {
    UNSET('0'), TCF('1'), API('2'), MANIFEST('3'), INITIALIZATION('4')
}

/** Whether analytics may store data, with its one-character code. */
enum class ConsentStatus(@JvmField val code: Char) { UNINITIALIZED('-'), DENIED('0'), GRANTED('1') }

object ConsentStatuses {
    /** An unknown code gives UNINITIALIZED. */
    @JvmStatic
    fun fromCode(code: Char): ConsentStatus = ConsentStatus.entries.firstOrNull { it.code == code } ?: ConsentStatus.UNINITIALIZED
}
