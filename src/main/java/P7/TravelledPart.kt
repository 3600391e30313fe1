package P7

import com.mapbox.bindgen.Value

/** The part of the route line already travelled: its fraction; trimOffset the line-trim-offset that hides it. */
class TravelledPart(@JvmField val fraction: Double) {
    fun trimOffset() = Value(listOf(Value(0.0), Value(fraction)))
}
