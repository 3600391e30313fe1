package D7

/** Resumes the waiting query with its result. */
class QueryResumer(val kind: Int, val continuation: J9.CancellableContinuation) : (Any?) -> Unit {
    override fun invoke(result: Any?) = continuation.resume(result)
}
