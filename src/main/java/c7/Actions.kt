package c7

/** Sets the previewed routes. */
data class SetPreviewRoutes(val routes: List<m5.NavigationRoute>)

/** Sets the active guidance routes, starting at index. */
data class SetActiveRoutes(val index: Int, val routes: List<m5.NavigationRoute>)
