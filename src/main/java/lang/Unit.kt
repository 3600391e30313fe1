package lang

/** The no-value result of the navigation UI's handlers and coroutines. */
object Unit
