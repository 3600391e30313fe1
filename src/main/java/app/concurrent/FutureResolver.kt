package app.concurrent

import app.future.FutureCompleter
import java.util.concurrent.ScheduledFuture

/** Schedules a task whose outcome goes to the completer. */
interface FutureResolver<T> {
    fun resolve(completer: FutureCompleter<T>): ScheduledFuture<*>
}
