package g3

/** The fraction that RouteUtils.applyOffset is handed (obfuscated name); no member is read. */
interface OffsetFraction
