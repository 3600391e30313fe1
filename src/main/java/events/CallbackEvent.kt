package events

/** The value a waiting map callback resumes its coroutine with. */
class CallbackEvent(val value: Any?)
