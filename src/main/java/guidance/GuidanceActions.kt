package guidance

/** Store actions choosing active guidance or route preview. */
enum class GuidanceActions { ACTIVE, PREVIEW }
