package callbacks

/** A callback object that the platform hands events to. */
interface CallbackHandler
