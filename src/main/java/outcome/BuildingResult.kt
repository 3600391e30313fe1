package outcome

import building.BuildingValue
import com.mapbox.bindgen.Expected

/** A buildings query's outcome: an error message or the buildings found. */
class BuildingResult(val result: Expected<String, BuildingValue>)
