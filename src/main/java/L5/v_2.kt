package L5

import com.mapbox.navigation.core.MapboxNavigation
import kotlinx.coroutines.flow.MutableStateFlow

/** The navigation instance (obfuscated name): its current routes and their routes result. */
open class v_2 : MapboxNavigation() {
    val routes = MutableStateFlow<List<m5.g_2>>(emptyList())
    val routesResult = MutableStateFlow<U5.h_2?>(null)
}
