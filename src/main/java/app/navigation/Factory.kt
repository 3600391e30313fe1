package app.navigation

/** Trip progress api: hands on the formatter its values are shown with. */
class Factory<T>(val formatter: T)
