// Stands in for the Mapbox bindgen value: a style property value holding a number, string or list of values.
package com.mapbox.bindgen

data class Value(val contents: Any?)
