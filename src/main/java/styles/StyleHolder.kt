package styles

import kotlinx.coroutines.flow.MutableStateFlow

enum class StyleType { Primary, Secondary }

/** The map style's query state: the Primary flow holds the query mode, the Secondary one its result. */
class StyleHolder {
    val registry = Registry()

    class Registry {
        private val flows = StyleType.values().associateWith { MutableStateFlow<Any?>(null) }

        fun styleFlow(type: StyleType) = flows.getValue(type)
    }
}
