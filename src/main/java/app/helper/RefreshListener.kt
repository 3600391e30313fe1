/*
 * A single-method callback handed one RefreshResult per call.
 */
package app.helper

import refresh.RefreshResult

fun interface RefreshListener {
    fun onResult(result: RefreshResult)
}
