// Stands in for the Mapbox style expression: an operator and its arguments.
package com.mapbox.maps.extension.style.expressions.generated

class Expression(val operator: String, val arguments: List<Any?>) {
    companion object {
        @JvmStatic
        fun color(color: Int) = Expression("rgba", listOf(color))

        @JvmStatic
        fun step(vararg arguments: Any?) = Expression("step", arguments.toList())
    }
}
