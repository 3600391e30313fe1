package c7

/** Sets the previewed routes. */
data class g_2(val routes: List<m5.NavigationRoute>)

/** Sets the active guidance routes, starting at index. */
data class p_2(val index: Int, val routes: List<m5.NavigationRoute>)
