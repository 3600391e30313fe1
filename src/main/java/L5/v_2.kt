package L5

import com.mapbox.navigation.core.MapboxNavigation
import kotlinx.coroutines.flow.MutableStateFlow

/** The navigation instance (obfuscated name): its current routes and their routes result. */
open class v_2 : MapboxNavigation() {
    val routes = MutableStateFlow<List<m5.g_2>>(emptyList())
    val routesResult = MutableStateFlow<U5.h_2?>(null)

    /** The directions session: c its current routes. */
    @JvmField
    val e = Session()

    inner class Session {
        fun c(): List<m5.g_2> = routes.value
    }

    /** The primary route's index in the routes result, 0 without one. */
    fun e(): Int = routes.value.firstOrNull()?.let { routesResult.value?.b?.get(it.g)?.a } ?: 0
}
