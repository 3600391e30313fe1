package app.support

/** The project's name for a coroutine continuation; the Kotlin runtime resumes it. */
interface Continuation<in T> : kotlin.coroutines.Continuation<T>
