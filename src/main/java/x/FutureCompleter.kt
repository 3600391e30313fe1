package x

import java.util.concurrent.CompletableFuture

/** Completes a future from a callback: a its tag, b its future, c its cancellation future, d set once an outcome was tried. */
class FutureCompleter {
    @JvmField var a: Any? = null
    @JvmField var b: Future? = Future()
    @JvmField var c: Any? = null
    @JvmField var d = false

    /** The future handed out: p settles it. */
    class Future {
        @JvmField val p = Settable()
    }

    /** j completes it with a value, k with a failure. */
    class Settable : CompletableFuture<Any?>() {
        fun j(value: Any?) = complete(value)
        fun k(error: Throwable) = completeExceptionally(error)
    }
}
