/*
 * Holds a mutable attempt count that starts at zero.
 */
package counter

class RetryCounter {
    var attempts = 0
}
