package app.mode

/** When the buildings are queried. */
sealed class QueryMode

/** Buildings are queried during active guidance. */
object ActiveQueryMode : QueryMode()

/** Buildings are not queried. */
object InactiveQueryMode : QueryMode()
