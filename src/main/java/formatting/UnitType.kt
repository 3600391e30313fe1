package formatting

/** The unit system a distance is shown in; MultiPurposeHandler reads ordinal 0 as imperial. */
enum class UnitType { IMPERIAL, METRIC }
