package building

/** The buildings a query found. */
class BuildingValue(val buildings: List<*>)
