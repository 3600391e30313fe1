package collections

/** The navigation UI's default theme: no items chosen. */
enum class EmptyItems { DEFAULT }
