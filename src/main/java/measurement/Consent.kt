package measurement

/** The kinds of consent that analytics keeps. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

/** Where a consent setting came from, with its one-character code. */
enum class ConsentSource(@JvmField val code: Char) {
    UNSET('0'), TCF('1'), API('2'), MANIFEST('3'), INITIALIZATION('4')
}
