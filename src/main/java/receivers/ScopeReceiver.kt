package receivers

/** A value the navigation UI's collector coroutines receive. */
interface ScopeReceiver
