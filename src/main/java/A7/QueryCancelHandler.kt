package A7

/** On cancel, stops the route line state's query job. */
class QueryCancelHandler(val kind: Int, val state: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (state as O7.RouteLineState).queryJobs.job.children.forEach { it.cancel(null) }
    }
}
