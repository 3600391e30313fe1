package g3

/** The fraction that RouteUtils.applyOffset is handed; no member is read. */
interface OffsetFraction
