package app.result

/** A buildings query outcome. */
sealed class QueryResult

class QueryResultSuccess(val items: List<*>) : QueryResult()

class QueryResultFailure(val error: Throwable) : QueryResult()
