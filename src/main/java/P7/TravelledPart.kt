package P7

import com.mapbox.bindgen.Value

/** The part of the route line already travelled: a its fraction; b the line-trim-offset that hides it. */
class TravelledPart(@JvmField val a: Double) {
    fun b() = Value(listOf(Value(0.0), Value(a)))
}
