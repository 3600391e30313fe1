package r9

/** Continuation (obfuscated name). */
interface d_2<in T> : app.support.Continuation<T>
